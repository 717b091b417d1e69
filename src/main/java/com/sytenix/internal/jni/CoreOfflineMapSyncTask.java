/*
 * Drives a native sync task for an offline map. The task is built from a map or adopted from a
 * handle, loaded through the loadable methods, and then used to check for updates, create default
 * sync parameters asynchronously and start a sync job. Three optional listeners receive loading,
 * load-status and required-request notifications. Each listener is held weakly and registered with
 * native code through one shared weak global reference helper, created at the first registration.
 * Dispose unregisters all callbacks first, then frees the helper, then the task, because
 * unregistering still needs the live task handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreOfflineMapSyncTask implements Closeable, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreOfflineMapSyncTask() {
    }

    /**
     * Returns null for a zero handle; otherwise returns a new instance that owns the handle and
     * frees it on dispose.
     */
    public static CoreOfflineMapSyncTask createCoreOfflineMapSyncTaskFromHandle(long handle) {
        CoreOfflineMapSyncTask instance = null;
        if (handle != 0) {
            instance = new CoreOfflineMapSyncTask();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    /**
     * A null map is sent as handle 0; this instance owns the native task that comes back.
     */
    public CoreOfflineMapSyncTask(CoreMap map) {
        mHandle = nativeCreateWithMap((map != null ? map.getHandle() : 0));
    }

    public CoreArrayObservable getPortalItems() {
        return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetPortalItems(getHandle()));
    }

    public CoreOfflineMapUpdateCapabilities getUpdateCapabilities() {
        return CoreOfflineMapUpdateCapabilities.createCoreOfflineMapUpdateCapabilitiesFromHandle(nativeGetUpdateCapabilities(getHandle()));
    }

    public CoreMap getMap() {
        return CoreMap.createCoreMapFromHandle(nativeGetMap(getHandle()));
    }

    /**
     * Returns at once with a CoreTask that wraps the native asynchronous operation; the outcome is
     * read from that task.
     */
    public CoreTask checkForUpdatesAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeCheckForUpdatesAsync(getHandle()));
    }

    public CoreTask createDefaultOfflineMapSyncParametersAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultOfflineMapSyncParametersAsync(getHandle()));
    }

    /**
     * Null parameters are passed as handle 0. A zero job handle from native code comes back as
     * null, so callers need to check before using the job.
     */
    public CoreOfflineMapSyncJob syncOfflineMap(CoreOfflineMapSyncParameters parameters) {
        return CoreOfflineMapSyncJob.createCoreOfflineMapSyncJobFromHandle(nativeSyncOfflineMap(getHandle(), (parameters != null ? parameters.getHandle() : 0)));
    }

    /**
     * Native registration token for the done-loading callback; 0 means none is registered, which
     * is what disposeDoneLoadingCallback tests.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly so that registering a listener does not keep it alive; if the caller drops its
     * own reference, notifications silently stop.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Replacing a listener first unregisters the previous native callback, so at most one
     * registration exists, and passing null only unregisters. The helper is created lazily and
     * reused by all three callbacks.
     */
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            // Native code receives the helper, not the listener, and the returned token is kept
            // for later unregistration.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * This must run while mHandle is still valid, since the native unregister call takes the task
     * handle along with the token.
     */
    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyOfflineMapSyncTaskDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Converts the raw error handle to a CoreError and hands it to the listener. If no listener is
     * set, or it has already been collected, the notification is dropped.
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
     * Same replace-then-register sequence as the done-loading callback, sharing its helper.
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
            nativeDestroyOfflineMapSyncTaskLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * The int status is mapped through CoreLoadStatus.fromValue before the listener sees it; an
     * absent or collected listener means nothing happens.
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
     * Same pattern again. The three registrations are independent, so clearing one leaves the
     * others active.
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
            nativeDestroyOfflineMapSyncTaskRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Wraps the raw request handle with CoreRequest.createFromHandle and passes it on, but only if
     * the listener is still reachable.
     */
    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    /**
     * The load methods forward straight to native code with the current handle; progress shows up
     * in getLoadStatus, getLoadError and any registered callbacks.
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
     * Unregisters every callback; each step does nothing when its token is already 0.
     */
    private void disposeCallbacks() {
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
     * Order matters: callbacks are unregistered while mHandle is valid, then the shared helper is
     * freed, and only then the native task. compareAndSet makes this run once even under
     * concurrent calls or finalization.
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
     * Frees the native resources of an instance that was never closed; dispose's own guard makes
     * this a no-op if close already ran.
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
    private static native long nativeCreateWithMap(long map);
    private static native long nativeGetPortalItems(long handle);
    private static native long nativeGetUpdateCapabilities(long handle);
    private static native long nativeGetMap(long handle);
    private static native long nativeCheckForUpdatesAsync(long handle);
    private static native long nativeCreateDefaultOfflineMapSyncParametersAsync(long handle);
    private static native long nativeSyncOfflineMap(long handle, long parameters);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyOfflineMapSyncTaskDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyOfflineMapSyncTaskLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyOfflineMapSyncTaskRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
}
