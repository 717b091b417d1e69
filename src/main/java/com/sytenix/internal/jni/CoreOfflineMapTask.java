/*
 * Drives a native offline-map task built from either an online map or a portal item. Its async
 * methods return a CoreTask for parameter creation, overrides, capabilities and preplanned areas.
 * generateOfflineMap and downloadPreplannedOfflineMapWithParameters start jobs that write into a
 * download directory. Four optional listeners, one of them asking that the online map have a
 * request handler, are held weakly. They are registered with native code through one weak global
 * reference helper that is created on first use and shared by all four. Dispose unregisters the
 * callbacks, frees the helper and then frees the task, in that order.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapTask implements Closeable, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreOfflineMapTask() {
    }

    /**
     * A zero handle gives null; otherwise the new instance owns the handle and destroys it when
     * disposed.
     */
    public static CoreOfflineMapTask createCoreOfflineMapTaskFromHandle(long handle) {
        CoreOfflineMapTask instance = null;
        if (handle != 0) {
            instance = new CoreOfflineMapTask();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    /**
     * A null map is passed to native code as handle 0; this instance owns the native task it gets
     * back.
     */
    public CoreOfflineMapTask(CoreMap onlineMap) {
        mHandle = nativeCreateWithOnlineMap((onlineMap != null ? onlineMap.getHandle() : 0));
    }

    /**
     * The task is built around a portal item instead of a map, with the same null-to-0 conversion.
     */
    public CoreOfflineMapTask(CorePortalItem portalItem) {
        mHandle = nativeCreateWithPortalItem((portalItem != null ? portalItem.getHandle() : 0));
    }

    /**
     * Starts asynchronous creation of default download parameters for one preplanned area; the
     * returned CoreTask carries the result once it completes.
     */
    public CoreTask createDefaultDownloadPreplannedOfflineMapParametersAsync(CorePreplannedMapArea preplannedMapArea) {
        return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultDownloadPreplannedOfflineMapParametersAsync(getHandle(), (preplannedMapArea != null ? preplannedMapArea.getHandle() : 0)));
    }

    /**
     * The area geometry goes as a handle (0 when null), and both scale bounds pass unchanged as
     * doubles. No range or order check happens on the Java side: for example, minScale 50000 and
     * maxScale 5000 reach native code as given.
     */
    public CoreTask createDefaultGenerateOfflineMapParametersWithAreaOfInterestMinScaleMaxScaleAsync(CoreGeometry areaOfInterest, double minScale, double maxScale) {
        return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultGenerateOfflineMapParametersWithAreaOfInterestMinScaleMaxScaleAsync(getHandle(), (areaOfInterest != null ? areaOfInterest.getHandle() : 0), minScale, maxScale));
    }

    /**
     * The directory path is handed to native code unchecked, together with the parameters handle
     * (0 when null); the returned job wraps the native job handle.
     */
    public CoreDownloadPreplannedOfflineMapJob downloadPreplannedOfflineMapWithParameters(CoreDownloadPreplannedOfflineMapParameters parameters, String downloadDirectoryPath) {
        return CoreDownloadPreplannedOfflineMapJob.createCoreDownloadPreplannedOfflineMapJobFromHandle(nativeDownloadPreplannedOfflineMapWithParameters(getHandle(), (parameters != null ? parameters.getHandle() : 0), downloadDirectoryPath));
    }

    /**
     * Starts generation with only the parameters and the target directory; the variant below also
     * sends an overrides handle.
     */
    public CoreGenerateOfflineMapJob generateOfflineMap(CoreGenerateOfflineMapParameters parameters, String downloadDirectoryPath) {
        return CoreGenerateOfflineMapJob.createCoreGenerateOfflineMapJobFromHandle(nativeGenerateOfflineMap(getHandle(), (parameters != null ? parameters.getHandle() : 0), downloadDirectoryPath));
    }

    /**
     * Each object argument becomes its handle, or 0 when null, so a null overrides argument sends
     * 0 rather than falling back to generateOfflineMap.
     */
    public CoreGenerateOfflineMapJob generateOfflineMapWithParametersDownloadDirectoryParameterOverrides(CoreGenerateOfflineMapParameters parameters, String downloadDirectoryPath, CoreGenerateOfflineMapParameterOverrides parameterOverrides) {
        return CoreGenerateOfflineMapJob.createCoreGenerateOfflineMapJobFromHandle(nativeGenerateOfflineMapWithParametersDownloadDirectoryParameterOverrides(getHandle(), (parameters != null ? parameters.getHandle() : 0), downloadDirectoryPath, (parameterOverrides != null ? parameterOverrides.getHandle() : 0)));
    }

    /**
     * Overrides are produced asynchronously from the given parameters; the result arrives through
     * the returned CoreTask and can then feed the overrides variant of generateOfflineMap.
     */
    public CoreTask createGenerateOfflineMapParameterOverridesAsync(CoreGenerateOfflineMapParameters parameters) {
        return CoreTask.createCoreTaskFromHandle(nativeCreateGenerateOfflineMapParameterOverridesAsync(getHandle(), (parameters != null ? parameters.getHandle() : 0)));
    }

    /**
     * Capabilities are evaluated asynchronously for the given parameters, with null parameters
     * sent as handle 0.
     */
    public CoreTask getOfflineMapCapabilitiesAsync(CoreGenerateOfflineMapParameters parameters) {
        return CoreTask.createCoreTaskFromHandle(nativeGetOfflineMapCapabilitiesAsync(getHandle(), (parameters != null ? parameters.getHandle() : 0)));
    }

    /**
     * Each constructor takes only one of online map and portal item; what the getter for the other
     * one returns is decided by native code.
     */
    public CoreMap getOnlineMap() {
        return CoreMap.createCoreMapFromHandle(nativeGetOnlineMap(getHandle()));
    }

    public CorePortalItem getPortalItem() {
        return CorePortalItem.createCorePortalItemFromHandle(nativeGetPortalItem(getHandle()));
    }

    /**
     * Requests the preplanned map areas asynchronously; the call itself returns at once with the
     * CoreTask.
     */
    public CoreTask getPreplannedMapAreasAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeGetPreplannedMapAreasAsync(getHandle()));
    }

    /**
     * Registration token for the request-handler callback; 0 means unregistered.
     */
    private long mEnsureOnlineMapHasRequestHandlerCallbackHandle;
    /**
     * Weak reference: the listener's owner must keep it reachable, or its notifications stop.
     */
    private WeakReference<CoreEnsureOnlineMapHasRequestHandlerCallbackListener> mEnsureOnlineMapHasRequestHandlerCallbackListener;

    /**
     * Drops any previous registration. For a non-null listener it then makes sure the shared
     * helper exists, registers with native code and keeps the returned token.
     */
    public void setEnsureOnlineMapHasRequestHandlerCallback(CoreEnsureOnlineMapHasRequestHandlerCallbackListener listener) {
        disposeEnsureOnlineMapHasRequestHandlerCallback();
        if (listener != null) {
            mEnsureOnlineMapHasRequestHandlerCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mEnsureOnlineMapHasRequestHandlerCallbackHandle = nativeSetEnsureOnlineMapHasRequestHandlerCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Runs before nativeDestroy during dispose, because the unregister call needs the live task
     * handle.
     */
    private void disposeEnsureOnlineMapHasRequestHandlerCallback() {
        if (mEnsureOnlineMapHasRequestHandlerCallbackHandle != 0) {
            nativeDestroyOfflineMapTaskEnsureOnlineMapHasRequestHandlerCallback(getHandle(), mEnsureOnlineMapHasRequestHandlerCallbackHandle);
            mEnsureOnlineMapHasRequestHandlerCallbackHandle = 0;
            mEnsureOnlineMapHasRequestHandlerCallbackListener = null;
        }
    }

    /**
     * Carries no data; it only calls the listener when one is set and still reachable.
     */
    public void onEnsureOnlineMapHasRequestHandler() {
        CoreEnsureOnlineMapHasRequestHandlerCallbackListener listener = mEnsureOnlineMapHasRequestHandlerCallbackListener != null ? mEnsureOnlineMapHasRequestHandlerCallbackListener.get() : null;
        if (listener != null) {
            listener.ensureOnlineMapHasRequestHandler();
        }
    }

    private long mDoneLoadingCallbackHandle;
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Same replace-then-register sequence; the helper created by any of the four setters is reused
     * by the others.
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

    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyOfflineMapTaskDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * The raw error handle is wrapped by CoreError.createCoreErrorFromHandle before it reaches the
     * listener; nothing happens if the listener is gone.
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
     * Replacing or clearing this listener leaves the other three registrations untouched.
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
            nativeDestroyOfflineMapTaskLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * Translates the native int status with CoreLoadStatus.fromValue, then notifies a reachable
     * listener.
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
     * Same pattern for required requests; passing null just removes the current registration.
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
            nativeDestroyOfflineMapTaskRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Wraps the request handle via CoreRequest.createFromHandle only when a listener is present,
     * so unclaimed requests create no Java wrapper.
     */
    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    /**
     * Load control and status queries forward directly to native code using the current handle,
     * which is 0 after dispose.
     */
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
     * Clears all four registrations. Each dispose helper skips itself when its token is 0, so
     * calling this repeatedly does nothing more.
     */
    private void disposeCallbacks() {
        disposeEnsureOnlineMapHasRequestHandlerCallback();
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * compareAndSet makes the release happen at most once across threads and finalization.
     * Callbacks go first while mHandle is valid, then the helper, then the task, and mHandle ends
     * at 0.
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
     * Releases native resources for a task that was never closed. A prior close makes this a
     * no-op, and super.finalize runs even if dispose throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    /**
     * Public, unlike the other native methods, so code outside this class can free a raw task
     * handle directly.
     */
    public static native void nativeDestroy(long handle);
    private static native long nativeCreateWithOnlineMap(long onlineMap);
    private static native long nativeCreateWithPortalItem(long portalItem);
    private static native long nativeCreateDefaultDownloadPreplannedOfflineMapParametersAsync(long handle, long preplannedMapArea);
    private static native long nativeCreateDefaultGenerateOfflineMapParametersWithAreaOfInterestMinScaleMaxScaleAsync(long handle, long areaOfInterest, double minScale, double maxScale);
    private static native long nativeDownloadPreplannedOfflineMapWithParameters(long handle, long parameters, String downloadDirectoryPath);
    private static native long nativeGenerateOfflineMap(long handle, long parameters, String downloadDirectoryPath);
    private static native long nativeGenerateOfflineMapWithParametersDownloadDirectoryParameterOverrides(long handle, long parameters, String downloadDirectoryPath, long parameterOverrides);
    private static native long nativeCreateGenerateOfflineMapParameterOverridesAsync(long handle, long parameters);
    private static native long nativeGetOfflineMapCapabilitiesAsync(long handle, long parameters);
    private static native long nativeGetOnlineMap(long handle);
    private static native long nativeGetPortalItem(long handle);
    private static native long nativeGetPreplannedMapAreasAsync(long handle);
    private static native long nativeSetEnsureOnlineMapHasRequestHandlerCallback(long handle, long helper);
    private static native void nativeDestroyOfflineMapTaskEnsureOnlineMapHasRequestHandlerCallback(long handle, long callbackHandle);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyOfflineMapTaskDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyOfflineMapTaskLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyOfflineMapTaskRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
}
