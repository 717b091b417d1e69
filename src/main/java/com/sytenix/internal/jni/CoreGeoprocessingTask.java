/*
 * Wraps a native geoprocessing task created from a service URL; the task can be loaded, can create
 * default parameters asynchronously and can create jobs from parameters. Three native callbacks,
 * for load completion, load status changes and required requests, are registered through one
 * shared weak global reference helper built from this object. Each callback forwards to a listener
 * that is held only weakly. Disposal first unregisters the callbacks while the handle is still
 * valid, then frees the helper, and finally destroys the native object, exactly once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native geoprocessing task handle.
 */
public class CoreGeoprocessingTask implements Closeable, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Owned native handle; unregistering callbacks needs it to be nonzero, which is why dispose
     * clears it last.
     */
    protected long mHandle;

    /**
     * Built lazily on the first callback registration and shared by all three callbacks; it stays
     * 0 until then.
     */
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeoprocessingTask() {
    }

    public static CoreGeoprocessingTask createCoreGeoprocessingTaskFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeoprocessingTask instance = new CoreGeoprocessingTask();
        instance.mHandle = handle;
        return instance;
    }

    public CoreGeoprocessingTask(String url) {
        // Allocates the native task for the URL; loading is a separate step through load.
        mHandle = nativeCreate(url);
    }

    public CoreGeoprocessingJob createJob(CoreGeoprocessingParameters parameters) {
        // A null parameters object is sent as handle 0. The returned job wraps a new native job,
        // or is null for a zero handle.
        return CoreGeoprocessingJob.createCoreGeoprocessingJobFromHandle(nativeCreateJob(getHandle(), (parameters != null ? parameters.getHandle() : 0)));
    }

    public CoreGeoprocessingTaskInfo getGeoprocessingTaskInfo() {
        return CoreGeoprocessingTaskInfo.createCoreGeoprocessingTaskInfoFromHandle(nativeGetGeoprocessingTaskInfo(getHandle()));
    }

    public String getUrl() {
        byte[] bytes = nativeGetUrl(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreTask createDefaultParametersAsync() {
        // Returns a task wrapper for the native asynchronous call instead of the parameters
        // themselves.
        return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultParametersAsync(getHandle()));
    }

    /**
     * Native registration id for the done-loading callback; 0 means none is registered.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly, so this task does not keep the listener alive; the caller must hold it, or
     * callbacks silently stop.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Removes any earlier registration first, so at most one listener of this kind is active;
        // a null listener only clears it.
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // The helper is created once here and reused by the other callback setters.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDoneLoadingCallback() {
        // Uses getHandle, so it must run before dispose zeroes the handle.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyGeoprocessingTaskDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    public void onDoneLoading(long error) {
        // If the listener has been collected or cleared, the event is dropped. The error handle is
        // wrapped with CoreError's factory before it is forwarded.
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        // Same replace-then-register sequence as the done-loading callback.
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
            nativeDestroyGeoprocessingTaskLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    public void onLoadStatusChanged(int status) {
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            // CoreLoadStatus.fromValue decodes the raw status code before it reaches the listener.
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        // Same pattern again; all three setters share the one helper.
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
            nativeDestroyGeoprocessingTaskRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            // Wraps the raw request handle through CoreRequest.createFromHandle, and drops the
            // event if the listener is gone.
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    @Override
    public void cancelLoad() {
        // Forwards straight to native code with the handle; no Java state changes here.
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
        // Decoded from the native integer code; an unknown code throws from fromValue.
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    private void disposeCallbacks() {
        // Each step does nothing when its callback was never registered.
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

    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // Callbacks are unregistered before the helper they were registered with is destroyed
            // and before the handle they pass is zeroed.
            disposeCallbacks();
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Covers tasks that were never closed; the dispose guard stops a second destroy after
            // an explicit close.
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreate(String url);
    private static native long nativeCreateJob(long handle, long parameters);
    private static native long nativeGetGeoprocessingTaskInfo(long handle);
    private static native byte[] nativeGetUrl(long handle);
    private static native long nativeCreateDefaultParametersAsync(long handle);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyGeoprocessingTaskDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyGeoprocessingTaskLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyGeoprocessingTaskRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
}
