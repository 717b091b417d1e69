/*
 * Wraps one native basemap and forwards construction, properties, JSON conversion, loading and
 * cloning to static native functions keyed by its handle. There are three event registrations:
 * done loading, load status changed and request required. They share one lazily created weak
 * global reference helper, which is passed to native code as the link back to this object. Each
 * Java listener is held only weakly. Each setter replaces its earlier registration, and dispose
 * unregisters all three while the handle is still live, then frees the helper and the native
 * basemap, exactly once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native basemap handle.
 */
public class CoreBasemap implements Closeable, CoreJSONSerializable, CoreInstanceId, CoreAPIKeyResource, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native basemap pointer owned by this wrapper; it is zero when never assigned or once
     * disposed.
     */
    protected long mHandle;

    /**
     * Created on the first callback registration and shared by all three kinds; released only in
     * dispose.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards dispose so that teardown runs at most once across close, dispose and finalize.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreBasemap() {
    }

    /**
     * Returns null for a zero handle. Otherwise the wrapper adopts the handle, so its dispose
     * destroys it and the handle must not be wrapped a second time.
     */
    public static CoreBasemap createCoreBasemapFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreBasemap instance = new CoreBasemap();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * A null layer is sent to native code as handle zero; the same null-to-zero rule applies to
     * every handle argument of these constructors.
     */
    public CoreBasemap(CoreLayer baseLayer) {
        mHandle = nativeCreateWithBaseLayer((baseLayer != null ? baseLayer.getHandle() : 0));
    }

    public CoreBasemap(CoreVector baseLayers, CoreVector referenceLayers) {
        mHandle = nativeCreateWithBaseLayersReferenceLayers((baseLayers != null ? baseLayers.getHandle() : 0), (referenceLayers != null ? referenceLayers.getHandle() : 0));
    }

    /**
     * basemapStyle must be non-null because its integer code is read directly; only parameters may
     * be null.
     */
    public CoreBasemap(CoreBasemapStyle basemapStyle, CoreBasemapStyleParameters parameters) {
        mHandle = nativeCreateWithBasemapStyleParameters(basemapStyle.getValue(), (parameters != null ? parameters.getHandle() : 0));
    }

    public CoreBasemap(CoreBasemapStyle basemapStyle) {
        mHandle = nativeCreateWithBasemapStyle(basemapStyle.getValue());
    }

    public CoreBasemap(CoreItem item) {
        mHandle = nativeCreateWithItem((item != null ? item.getHandle() : 0));
    }

    public CoreBasemap(String uri) {
        mHandle = nativeCreateWithUri(uri);
    }

    public String getAPIKey() {
        // Native strings arrive as UTF-8 bytes, and a null array yields null rather than an empty
        // string.
        byte[] bytes = nativeGetAPIKey(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setAPIKey(String apiKey) {
        nativeSetAPIKey(getHandle(), apiKey);
    }

    public CoreVector getBaseLayers() {
        return CoreVector.createCoreVectorFromHandle(nativeGetBaseLayers(getHandle()));
    }

    public CoreVector getReferenceLayers() {
        return CoreVector.createCoreVectorFromHandle(nativeGetReferenceLayers(getHandle()));
    }

    public CoreItem getItem() {
        return CoreItem.createCoreItemFromHandle(nativeGetItem(getHandle()));
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setName(String value) {
        nativeSetName(getHandle(), value);
    }

    public String getURI() {
        byte[] bytes = nativeGetURI(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public static CoreBasemap fromJSON(String json) {
        // Returns null when native parsing yields a zero handle; otherwise the caller owns a new
        // wrapper.
        return CoreBasemap.createCoreBasemapFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        byte[] bytes = nativeToJSON(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    @Override
    public CoreDictionary getUnknownJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
    }

    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    /**
     * Native token for the current done-loading registration; zero means none is active.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly so this basemap does not keep the listener alive; once the listener is
     * collected, events are dropped.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Removes any earlier registration first, so at most one done-loading listener is active;
     * passing null only unregisters.
     */
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            // The shared helper goes to native code, which returns the token that is later needed
            // to unregister.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDoneLoadingCallback() {
        // Does nothing when no registration exists; the listener reference is cleared together
        // with the token.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyBasemapDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    public void onDoneLoading(long error) {
        // Forwards the wrapped error only while a listener is registered and not yet collected;
        // otherwise the event is ignored.
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    /**
     * Uses the same replace-then-register pattern as the done-loading callback, with its own token
     * and listener but the same shared helper.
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
            nativeDestroyBasemapLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    public void onLoadStatusChanged(int status) {
        // The raw status code is mapped through CoreLoadStatus.fromValue before it reaches the
        // listener.
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    /**
     * Same pattern again; on each event the request handle is wrapped before it reaches the
     * listener.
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
            nativeDestroyBasemapRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    /**
     * Unregisters all three kinds; dispose calls this while the handle is still valid.
     */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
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
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    @Override
    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    /**
     * Cached after the first query. volatile makes the cached value visible across threads, but
     * two threads arriving together may both query native code.
     */
    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        if (mInstanceId == null) {
            mInstanceId = nativeGetInstanceId(getHandle());
        }
        return mInstanceId;
    }

    @Override
    public CoreBasemap clone() {
        return CoreBasemap.createCoreBasemapFromHandle(nativeClone(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The order is callbacks, then helper, then basemap. Each callback is unregistered with
        // the handle still valid, and the helper outlives every registration that was given it.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            disposeCallbacks();
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            // Zeroing the handle stops later calls from carrying the freed pointer.
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // The finally block makes the superclass finalizer run even if dispose throws.
            dispose();
        } finally {
            super.finalize();
        }
    }

    private static native long nativeCreateWithBaseLayer(long baseLayer);
    private static native long nativeCreateWithBaseLayersReferenceLayers(long baseLayers, long referenceLayers);
    private static native long nativeCreateWithBasemapStyleParameters(int basemapStyle, long parameters);
    private static native long nativeCreateWithBasemapStyle(int basemapStyle);
    private static native long nativeCreateWithItem(long item);
    private static native long nativeCreateWithUri(String uri);
    public static native void nativeDestroy(long handle);
    private static native byte[] nativeGetAPIKey(long handle);
    private static native void nativeSetAPIKey(long handle, String apiKey);
    private static native long nativeGetBaseLayers(long handle);
    private static native long nativeGetReferenceLayers(long handle);
    private static native long nativeGetItem(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native void nativeSetName(long handle, String value);
    private static native byte[] nativeGetURI(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyBasemapDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyBasemapLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyBasemapRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
    private static native long nativeGetInstanceId(long handle);
    private static native long nativeClone(long handle);
}
