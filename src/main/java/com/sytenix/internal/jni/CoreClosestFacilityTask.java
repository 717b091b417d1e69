/*
 * Creates or adopts a native closest facility task, built from a database path and network name,
 * from a transportation network dataset, or from a URL. Loading, API key, resource provider and
 * solve calls are forwarded to it by handle. Solving and default-parameter creation return
 * CoreTask wrappers for asynchronous native work, and the parameters are passed as a handle. Three
 * native callbacks are registered with one lazily created weak global reference helper to this
 * object, and the public on-methods forward events to listeners held only weakly. dispose
 * unregisters the callbacks, then frees the helper, then destroys the task, at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native closest facility task handle.
 */
public class CoreClosestFacilityTask implements Closeable, CoreLoadable, CoreAPIKeyResource {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Set by the public constructors from the native create calls or by the factory; it holds 0 if
     * no native task exists or after dispose.
     */
    protected long mHandle;

    /**
     * Created on the first callback registration and shared by all three callbacks; freed in
     * dispose after they are unregistered.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Makes dispose run its release steps at most once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreClosestFacilityTask() {
    }

    /**
     * Adopts an existing handle, and 0 gives null; unlike the public constructors, it creates no
     * new native task.
     */
    public static CoreClosestFacilityTask createCoreClosestFacilityTaskFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreClosestFacilityTask instance = new CoreClosestFacilityTask();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Creates a new native task from a path and a network name; the handle is stored even if it is
     * 0, in which case dispose releases nothing.
     */
    public CoreClosestFacilityTask(String pathToDatabase, String networkName) {
        mHandle = nativeCreateWithPathToDatabaseNetworkName(pathToDatabase, networkName);
    }

    /**
     * A null dataset is sent as handle 0.
     */
    public CoreClosestFacilityTask(CoreTransportationNetworkDataset dataset) {
        mHandle = nativeCreateWithDataset((dataset != null ? dataset.getHandle() : 0));
    }

    public CoreClosestFacilityTask(String url) {
        mHandle = nativeCreateWithUrl(url);
    }

    public CoreClosestFacilityTaskInfo getClosestFacilityTaskInfo() {
        return CoreClosestFacilityTaskInfo.createCoreClosestFacilityTaskInfoFromHandle(nativeGetClosestFacilityTaskInfo(getHandle()));
    }

    public CoreTransportationNetworkDataset getTransportationNetworkDataset() {
        return CoreTransportationNetworkDataset.createCoreTransportationNetworkDatasetFromHandle(nativeGetTransportationNetworkDataset(getHandle()));
    }

    /**
     * Decodes the UTF-8 bytes returned by native code; null stays null.
     */
    public String getURL() {
        byte[] bytes = nativeGetURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreResourceProvider getResourceProvider() {
        return CoreResourceProvider.createCoreResourceProviderFromHandle(nativeGetResourceProvider(getHandle()));
    }

    public void setResourceProvider(CoreResourceProvider value) {
        nativeSetResourceProvider(getHandle(), (value != null ? value.getHandle() : 0));
    }

    /**
     * Returns a CoreTask wrapper for the pending native work, or null if native code returns 0.
     */
    public CoreTask createDefaultParametersAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultParametersAsync(getHandle()));
    }

    /**
     * The parameters cross as a handle, 0 for null, and the returned task handle is wrapped as
     * CoreTask, or null on 0.
     */
    public CoreTask solveClosestFacilityAsync(CoreClosestFacilityParameters closestFacilityParameters) {
        return CoreTask.createCoreTaskFromHandle(nativeSolveClosestFacilityAsync(getHandle(), (closestFacilityParameters != null ? closestFacilityParameters.getHandle() : 0)));
    }

    /**
     * Registration handle for the native done-loading callback; 0 means none is registered.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly so this task does not keep the listener alive; if the listener is collected,
     * events are dropped silently.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Removes any previous registration first, so at most one is active, and a null listener only
     * unregisters. Otherwise it stores the listener, creates the shared helper if none exists yet,
     * and registers with native code, keeping the returned handle for later removal.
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
     * Unregisters using both the task handle and the registration handle, so it must run before
     * the task is destroyed; it also drops the listener reference.
     */
    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyClosestFacilityTaskDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Forwards a done-loading event with the error handle wrapped as CoreError; does nothing if no
     * listener is set or the listener has been collected.
     */
    public void onDoneLoading(long error) {
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    /**
     * Uses the same registration-handle and weak-listener scheme as done loading.
     */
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
            nativeDestroyClosestFacilityTaskLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * Converts the native int status to CoreLoadStatus before calling the listener; no call is
     * made if the listener is missing or collected.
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
            nativeDestroyClosestFacilityTaskRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Wraps the native request handle with CoreRequest.createFromHandle and forwards it; skipped
     * when there is no live listener.
     */
    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    /**
     * The load-control calls forward only the handle; load state is read back through
     * getLoadStatus and getLoadError.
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
     * Decoded from UTF-8; null stays null.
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
     * Unregisters all three callbacks; each step is a no-op when its registration handle is 0.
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
     * Callbacks are removed first because their removal passes the task handle. The helper they
     * were registered with is freed next, and then the task is destroyed and mHandle zeroed. The
     * flag is set even when mHandle is 0, so nothing is released twice.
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
     * Runs dispose when the object is finalized, which does nothing if it was already disposed;
     * super.finalize runs even if dispose throws.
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
     * Public unlike the other natives; it destroys only the task, so a direct call skips the
     * callback and helper cleanup that dispose performs.
     */
    public static native void nativeDestroy(long handle);
    private static native long nativeCreateWithPathToDatabaseNetworkName(String pathToDatabase, String networkName);
    private static native long nativeCreateWithDataset(long dataset);
    private static native long nativeCreateWithUrl(String url);
    private static native long nativeGetClosestFacilityTaskInfo(long handle);
    private static native long nativeGetTransportationNetworkDataset(long handle);
    private static native byte[] nativeGetURL(long handle);
    private static native long nativeGetResourceProvider(long handle);
    private static native void nativeSetResourceProvider(long handle, long value);
    private static native long nativeCreateDefaultParametersAsync(long handle);
    private static native long nativeSolveClosestFacilityAsync(long handle, long closestFacilityParameters);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyClosestFacilityTaskDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyClosestFacilityTaskLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyClosestFacilityTaskRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
    private static native byte[] nativeGetAPIKey(long handle);
    private static native void nativeSetAPIKey(long handle, String apiKey);
}
