/*
 * Wraps a native sync-task handle created from a service URL and forwards each operation to a
 * static native function, wrapping the returned job or task handle with its factory. Geodatabase,
 * parameter, extent and sync-id arguments are passed as their handles, with null sent as zero.
 * Three load-related callbacks follow the same pattern as in CoreGeodatabase: one weakly held
 * listener per kind, a native token, and a helper shared by all kinds and created on first
 * registration. dispose runs at most once and unregisters callbacks before destroying the helper
 * and then the native task.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeodatabaseSyncTask implements Closeable, CoreLoadable, CoreAPIKeyResource {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native task handle; zero before assignment and after dispose.
     */
    protected long mHandle;

    /**
     * Helper passed to native callback registrations; created by the first setter that needs it,
     * shared by all three kinds, and destroyed in dispose.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards dispose so teardown runs at most once across close, repeated calls and finalize.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeodatabaseSyncTask() {
    }

    /**
     * Returns null for handle zero; otherwise the wrapper takes over the handle and destroys it on
     * dispose, so a handle must not be wrapped twice.
     */
    public static CoreGeodatabaseSyncTask createCoreGeodatabaseSyncTaskFromHandle(long handle) {
        CoreGeodatabaseSyncTask instance = null;
        if (handle != 0) {
            instance = new CoreGeodatabaseSyncTask();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreGeodatabaseSyncTask(String url) {
        mHandle = nativeCreateWithUrl(url);
    }

    /**
     * syncDirection must be non-null because getValue is called on it here, whereas a null
     * geodatabase is sent as zero.
     */
    public CoreSyncGeodatabaseJob syncGeodatabaseWithSyncDirection(CoreSyncDirection syncDirection, boolean rollbackOnFailure, CoreGeodatabase geodatabase) {
        return CoreSyncGeodatabaseJob.createCoreSyncGeodatabaseJobFromHandle(nativeSyncGeodatabaseWithSyncDirection(getHandle(), syncDirection.getValue(), rollbackOnFailure, (geodatabase != null ? geodatabase.getHandle() : 0)));
    }

    /**
     * Either argument may be null and then becomes handle zero; the returned job is wrapped by
     * CoreSyncGeodatabaseJob's factory.
     */
    public CoreSyncGeodatabaseJob syncGeodatabase(CoreSyncGeodatabaseParameters parameters, CoreGeodatabase geodatabase) {
        return CoreSyncGeodatabaseJob.createCoreSyncGeodatabaseJobFromHandle(nativeSyncGeodatabase(getHandle(), (parameters != null ? parameters.getHandle() : 0), (geodatabase != null ? geodatabase.getHandle() : 0)));
    }

    /**
     * The returned task yields the default parameters asynchronously; a null extent is sent as
     * zero.
     */
    public CoreTask createDefaultGenerateGeodatabaseParametersAsync(CoreGeometry extent) {
        return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultGenerateGeodatabaseParametersAsync(getHandle(), (extent != null ? extent.getHandle() : 0)));
    }

    public CoreTask createDefaultSyncGeodatabaseParametersAsync(CoreGeodatabase geodatabase) {
        return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultSyncGeodatabaseParametersAsync(getHandle(), (geodatabase != null ? geodatabase.getHandle() : 0)));
    }

    /**
     * Same as the previous method but with an explicit direction, which, as in
     * syncGeodatabaseWithSyncDirection, must be non-null.
     */
    public CoreTask createDefaultSyncGeodatabaseParametersWithSyncDirectionAsync(CoreGeodatabase geodatabase, CoreSyncDirection syncDirection) {
        return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultSyncGeodatabaseParametersWithSyncDirectionAsync(getHandle(), (geodatabase != null ? geodatabase.getHandle() : 0), syncDirection.getValue()));
    }

    /**
     * Parameters go to native code by handle, with null as zero, while the output file path is
     * passed as a Java string.
     */
    public CoreGenerateGeodatabaseJob generateGeodatabase(CoreGenerateGeodatabaseParameters parameters, String pathToGeodatabaseFile) {
        return CoreGenerateGeodatabaseJob.createCoreGenerateGeodatabaseJobFromHandle(nativeGenerateGeodatabase(getHandle(), (parameters != null ? parameters.getHandle() : 0), pathToGeodatabaseFile));
    }

    public CoreArcGISFeatureServiceInfo getFeatureServiceInfo() {
        return CoreArcGISFeatureServiceInfo.createCoreArcGISFeatureServiceInfoFromHandle(nativeGetFeatureServiceInfo(getHandle()));
    }

    /**
     * Decodes the native UTF-8 bytes; a null array yields null.
     */
    public String getURL() {
        byte[] bytes = nativeGetURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreTask registerSyncEnabledGeodatabaseAsync(CoreGeodatabase geodatabase) {
        return CoreTask.createCoreTaskFromHandle(nativeRegisterSyncEnabledGeodatabaseAsync(getHandle(), (geodatabase != null ? geodatabase.getHandle() : 0)));
    }

    /**
     * Unregisters by sync id rather than by geodatabase; a null id becomes zero.
     */
    public CoreTask unregisterGeodatabaseWithSyncIdAsync(CoreGUID syncId) {
        return CoreTask.createCoreTaskFromHandle(nativeUnregisterGeodatabaseWithSyncIdAsync(getHandle(), (syncId != null ? syncId.getHandle() : 0)));
    }

    public CoreTask unregisterGeodatabaseAsync(CoreGeodatabase geodatabase) {
        return CoreTask.createCoreTaskFromHandle(nativeUnregisterGeodatabaseAsync(getHandle(), (geodatabase != null ? geodatabase.getHandle() : 0)));
    }

    /**
     * Static: the export and import pair works on the geodatabase handle and a path alone, so it
     * can be called without a sync task instance.
     */
    public static CoreTask exportDeltaAsync(CoreGeodatabase geodatabase, String outputPath) {
        return CoreTask.createCoreTaskFromHandle(nativeExportDeltaAsync((geodatabase != null ? geodatabase.getHandle() : 0), outputPath));
    }

    public static CoreTask importDeltaAsync(CoreGeodatabase geodatabase, String inputPath) {
        return CoreTask.createCoreTaskFromHandle(nativeImportDeltaAsync((geodatabase != null ? geodatabase.getHandle() : 0), inputPath));
    }

    /**
     * Read back as UTF-8 bytes and decoded, while setAPIKey passes the Java string straight to
     * native code.
     */
    @Override
    public String getAPIKey() {
        byte[] bytes = nativeGetAPIKey(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    @Override
    public void setAPIKey(String apiKey) {
        nativeSetAPIKey(getHandle(), apiKey);
    }

    /**
     * Native token for the done-loading registration; zero means none is registered.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly, so the caller must keep a strong reference to the listener or notifications
     * stop once it is collected.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Destroys any earlier registration first, so at most one is active; null just unregisters.
     * The load-status and request-required setters follow the same steps.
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
     * Runs while the handle is still valid and clears token and listener, so a repeat call does
     * nothing.
     */
    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyGeodatabaseSyncTaskDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Wraps the error handle with CoreError's factory and forwards it only if the listener is set
     * and still reachable.
     */
    public void onDoneLoading(long error) {
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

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
            nativeDestroyGeodatabaseSyncTaskLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * Converts the integer status with CoreLoadStatus.fromValue before forwarding; the
     * notification is dropped if the listener is gone.
     */
    public void onLoadStatusChanged(int status) {
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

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
            nativeDestroyGeodatabaseSyncTaskRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Wraps the request handle with CoreRequest.createFromHandle before forwarding; the
     * notification is dropped if no listener is reachable.
     */
    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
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
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    @Override
    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    /**
     * Unregisters all three kinds; dispose calls it first, because each unregister call still
     * needs a valid getHandle.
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
     * Only the first call passes compareAndSet. The order is callbacks, then helper, then the
     * native task, with mHandle zeroed last; if the handle was already zero, the flag is set and
     * nothing is freed.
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
     * Fallback for tasks that were never closed; after an explicit close it frees nothing more.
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
    private static native long nativeCreateWithUrl(String url);
    /**
     * syncDirection arrives as the enum's integer value from getValue, and the geodatabase as its
     * handle or zero.
     */
    private static native long nativeSyncGeodatabaseWithSyncDirection(long handle, int syncDirection, boolean rollbackOnFailure, long geodatabase);
    private static native long nativeSyncGeodatabase(long handle, long parameters, long geodatabase);
    private static native long nativeCreateDefaultGenerateGeodatabaseParametersAsync(long handle, long extent);
    private static native long nativeCreateDefaultSyncGeodatabaseParametersAsync(long handle, long geodatabase);
    private static native long nativeCreateDefaultSyncGeodatabaseParametersWithSyncDirectionAsync(long handle, long geodatabase, int syncDirection);
    private static native long nativeGenerateGeodatabase(long handle, long parameters, String pathToGeodatabaseFile);
    private static native long nativeGetFeatureServiceInfo(long handle);
    private static native byte[] nativeGetURL(long handle);
    private static native long nativeRegisterSyncEnabledGeodatabaseAsync(long handle, long geodatabase);
    private static native long nativeUnregisterGeodatabaseWithSyncIdAsync(long handle, long syncId);
    private static native long nativeUnregisterGeodatabaseAsync(long handle, long geodatabase);
    private static native long nativeExportDeltaAsync(long geodatabase, String outputPath);
    private static native long nativeImportDeltaAsync(long geodatabase, String inputPath);
    private static native byte[] nativeGetAPIKey(long handle);
    private static native void nativeSetAPIKey(long handle, String apiKey);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyGeodatabaseSyncTaskDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyGeodatabaseSyncTaskLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyGeodatabaseSyncTaskRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
}
