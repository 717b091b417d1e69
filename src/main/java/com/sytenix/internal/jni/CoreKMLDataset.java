/*
 * Owns one native KML dataset handle, built from a root node or a URI, and exposes its root nodes
 * and URI. The CoreLoadable methods forward straight to native code. Six callback kinds report
 * load completion, load-status changes, required requests, network-link messages,
 * balloon-visibility changes and node refresh-status changes. Each setter registers through one
 * shared weak-global-reference helper and keeps its listener weakly. The matching on method turns
 * raw native arguments into wrappers before calling the listener. dispose removes all
 * registrations, then the helper, then the handle, at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native KML Dataset handle.
 */
public class CoreKMLDataset implements Closeable, CoreInstanceId, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native dataset handle; dispose sets it to 0.
     */
    protected long mHandle;

    /**
     * Created by whichever callback setter runs first and shared by all six registrations. It is
     * released in dispose after they are removed.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Set by the first dispose call, so callbacks, helper and handle are each freed only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreKMLDataset() {
    }

    /**
     * Returns null for handle 0. Otherwise the wrapper owns the handle and destroys it on dispose.
     */
    public static CoreKMLDataset createCoreKMLDatasetFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLDataset instance = new CoreKMLDataset();
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLDataset(CoreKMLNode rootNode) {
        // A null root node is passed to native code as handle 0.
        mHandle = nativeCreateWithRootNode((rootNode != null ? rootNode.getHandle() : 0));
    }

    public CoreKMLDataset(String uri) {
        // Creates a native dataset from the URI string; this object owns the returned handle.
        mHandle = nativeCreateWithUri(uri);
    }

    public CoreArray getRootNodes() {
        // Root nodes arrive as a native array handle, which CoreArray.createFromHandle wraps.
        return CoreArray.createFromHandle(nativeGetRootNodes(getHandle()));
    }

    public String getURI() {
        // Native code returns the URI as UTF-8 bytes; a null array gives a null string.
        byte[] bytes = nativeGetURI(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Native registration handle, 0 while no done-loading callback is set. The listener below is
     * held only weakly, so the caller must keep a strong reference to it, or notifications stop
     * once it is collected.
     */
    private long mDoneLoadingCallbackHandle;
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Removes any earlier registration first, so at most one done-loading registration exists;
     * passing null only clears it. Native code is handed the shared helper, not this object.
     */
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Does nothing without a registration. The native removal takes the dataset handle, so it has
     * to run before dispose destroys that handle.
     */
    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyKMLDatasetDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * error is a raw native error handle; it is wrapped with CoreError's direct factory before
     * reaching the listener. Nothing happens if the listener is unset or has been collected.
     */
    public void onDoneLoading(long error) {
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    /**
     * Same replace-then-register steps, for load-status changes.
     */
    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        disposeLoadStatusChangedCallback();
        if (listener != null) {
            mLoadStatusChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeLoadStatusChangedCallback() {
        if (mLoadStatusChangedCallbackHandle != 0) {
            nativeDestroyKMLDatasetLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * The raw integer status is converted with CoreLoadStatus.fromValue before the listener sees
     * it.
     */
    public void onLoadStatusChanged(int status) {
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    /**
     * Registers the request-required listener; a later call replaces the earlier native
     * registration.
     */
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        disposeRequestRequiredCallback();
        if (listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeRequestRequiredCallback() {
        if (mRequestRequiredCallbackHandle != 0) {
            nativeDestroyKMLDatasetRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * The raw request handle is wrapped by CoreRequest.createFromHandle before it is handed on.
     */
    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    private long mKMLNetworkLinkMessageReceivedCallbackHandle;
    private WeakReference<CoreOnKMLNetworkLinkMessageReceivedCallbackListener> mKMLNetworkLinkMessageReceivedCallbackListener;

    /**
     * Registers the network-link message listener with the same steps.
     */
    public void setKMLNetworkLinkMessageReceivedCallback(CoreOnKMLNetworkLinkMessageReceivedCallbackListener listener) {
        disposeKMLNetworkLinkMessageReceivedCallback();
        if (listener != null) {
            mKMLNetworkLinkMessageReceivedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mKMLNetworkLinkMessageReceivedCallbackHandle = nativeSetKMLNetworkLinkMessageReceivedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeKMLNetworkLinkMessageReceivedCallback() {
        if (mKMLNetworkLinkMessageReceivedCallbackHandle != 0) {
            nativeDestroyKMLDatasetKMLNetworkLinkMessageReceivedCallback(getHandle(), mKMLNetworkLinkMessageReceivedCallbackHandle);
            mKMLNetworkLinkMessageReceivedCallbackHandle = 0;
            mKMLNetworkLinkMessageReceivedCallbackListener = null;
        }
    }

    /**
     * networkLink is wrapped with CoreKMLNetworkLink's direct factory, while message is passed
     * through unchanged.
     */
    public void onKMLNetworkLinkMessageReceived(long networkLink, String message) {
        CoreOnKMLNetworkLinkMessageReceivedCallbackListener listener = mKMLNetworkLinkMessageReceivedCallbackListener != null ? mKMLNetworkLinkMessageReceivedCallbackListener.get() : null;
        if (listener != null) {
            listener.onKMLNetworkLinkMessageReceived(CoreKMLNetworkLink.createCoreKMLNetworkLinkFromHandle(networkLink), message);
        }
    }

    private long mKMLNodeBalloonVisibilityChangedCallbackHandle;
    private WeakReference<CoreOnKMLNodeBalloonVisibilityChangedCallbackListener> mKMLNodeBalloonVisibilityChangedCallbackListener;

    /**
     * Registers the balloon-visibility listener with the same steps.
     */
    public void setKMLNodeBalloonVisibilityChangedCallback(CoreOnKMLNodeBalloonVisibilityChangedCallbackListener listener) {
        disposeKMLNodeBalloonVisibilityChangedCallback();
        if (listener != null) {
            mKMLNodeBalloonVisibilityChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mKMLNodeBalloonVisibilityChangedCallbackHandle = nativeSetKMLNodeBalloonVisibilityChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeKMLNodeBalloonVisibilityChangedCallback() {
        if (mKMLNodeBalloonVisibilityChangedCallbackHandle != 0) {
            nativeDestroyKMLDatasetKMLNodeBalloonVisibilityChangedCallback(getHandle(), mKMLNodeBalloonVisibilityChangedCallbackHandle);
            mKMLNodeBalloonVisibilityChangedCallbackHandle = 0;
            mKMLNodeBalloonVisibilityChangedCallbackListener = null;
        }
    }

    /**
     * The node handle goes through CoreKMLNode.createFromHandle, so the listener receives whatever
     * wrapper that factory builds for it. isVisible is passed as given.
     */
    public void onKMLNodeBalloonVisibilityChanged(long node, boolean isVisible) {
        CoreOnKMLNodeBalloonVisibilityChangedCallbackListener listener = mKMLNodeBalloonVisibilityChangedCallbackListener != null ? mKMLNodeBalloonVisibilityChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onKMLNodeBalloonVisibilityChanged(CoreKMLNode.createFromHandle(node), isVisible);
        }
    }

    private long mKMLNodeRefreshStatusChangedCallbackHandle;
    private WeakReference<CoreOnKMLNodeRefreshStatusChangedCallbackListener> mKMLNodeRefreshStatusChangedCallbackListener;

    /**
     * Registers the refresh-status listener with the same steps.
     */
    public void setKMLNodeRefreshStatusChangedCallback(CoreOnKMLNodeRefreshStatusChangedCallbackListener listener) {
        disposeKMLNodeRefreshStatusChangedCallback();
        if (listener != null) {
            mKMLNodeRefreshStatusChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mKMLNodeRefreshStatusChangedCallbackHandle = nativeSetKMLNodeRefreshStatusChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeKMLNodeRefreshStatusChangedCallback() {
        if (mKMLNodeRefreshStatusChangedCallbackHandle != 0) {
            nativeDestroyKMLDatasetKMLNodeRefreshStatusChangedCallback(getHandle(), mKMLNodeRefreshStatusChangedCallbackHandle);
            mKMLNodeRefreshStatusChangedCallbackHandle = 0;
            mKMLNodeRefreshStatusChangedCallbackListener = null;
        }
    }

    /**
     * Both arguments are converted: the node through CoreKMLNode.createFromHandle and the integer
     * status through CoreKMLRefreshStatus.fromValue.
     */
    public void onKMLNodeRefreshStatusChanged(long node, int status) {
        CoreOnKMLNodeRefreshStatusChangedCallbackListener listener = mKMLNodeRefreshStatusChangedCallbackListener != null ? mKMLNodeRefreshStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.onKMLNodeRefreshStatusChanged(CoreKMLNode.createFromHandle(node), CoreKMLRefreshStatus.fromValue(status));
        }
    }

    @Override
    public void cancelLoad() {
        nativeCancelLoad(getHandle());
    }

    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    @Override
    public void retryLoad() {
        nativeRetryLoad(getHandle());
    }

    @Override
    public CoreError getLoadError() {
        // The native error handle is wrapped with CoreError's direct factory.
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    @Override
    public CoreLoadStatus getLoadStatus() {
        // The native integer is converted with CoreLoadStatus.fromValue on every call; nothing is
        // cached.
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    /**
     * Cached boxed id; null means it has not been fetched yet. volatile makes a cached value
     * visible to other threads.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // The first call fetches the id from native code and caches it. Concurrent first calls may
        // each fetch, and each stores its result. Later calls return the cache without a native
        // call, even after dispose.
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    /**
     * Removes all six native callback registrations; kinds that were never set are skipped.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
        disposeKMLNetworkLinkMessageReceivedCallback();
        disposeKMLNodeBalloonVisibilityChangedCallback();
        disposeKMLNodeRefreshStatusChangedCallback();
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Order matters. Callback registrations need the live dataset handle, so they go first, then
     * the helper they shared, then the dataset itself. compareAndSet lets only the first of close,
     * dispose or the finalizer do the work.
     */
    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            disposeCallbacks();
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    /**
     * Frees native resources for datasets that were never closed; the guard in dispose prevents
     * double freeing.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreateWithRootNode(long rootNode);
    private static native long nativeCreateWithUri(String uri);
    private static native long nativeGetRootNodes(long handle);
    private static native byte[] nativeGetURI(long handle);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyKMLDatasetDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyKMLDatasetLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyKMLDatasetRequestRequiredCallback(long handle, long callbackHandle);
    private static native long nativeSetKMLNetworkLinkMessageReceivedCallback(long handle, long helper);
    private static native void nativeDestroyKMLDatasetKMLNetworkLinkMessageReceivedCallback(long handle, long callbackHandle);
    private static native long nativeSetKMLNodeBalloonVisibilityChangedCallback(long handle, long helper);
    private static native void nativeDestroyKMLDatasetKMLNodeBalloonVisibilityChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetKMLNodeRefreshStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyKMLDatasetKMLNodeRefreshStatusChangedCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
    private static native long nativeGetInstanceId(long handle);
}
