/*
 * Drives a native tile cache export service created from a URL. It builds default export
 * parameters asynchronously, starts size-estimate and export jobs, exposes the service info, URL
 * and API key, and runs the native load cycle. Three callbacks (done loading, load status changed
 * and request required) are registered with the native object through one shared weak-reference
 * helper. The native side reports back through the public on* methods, which look up the weakly
 * held listener and convert raw values to wrapper types. dispose must unregister the callbacks
 * before it destroys the helper and then the native object.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExportTileCacheTask implements Closeable, CoreLoadable, CoreAPIKeyResource {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    /**
     * This helper handle is created lazily by the first callback setter and passed to every native
     * callback registration. It stays alive until dispose, even if every callback is later
     * removed.
     */
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreExportTileCacheTask() {
    }

    public static CoreExportTileCacheTask createCoreExportTileCacheTaskFromHandle(long handle) {
        CoreExportTileCacheTask instance = null;
        if (handle != 0) {
            instance = new CoreExportTileCacheTask();
            // The protected constructor leaves mHandle at 0, so nothing is destroyed here and the
            // wrapper simply takes ownership of the given handle.
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreExportTileCacheTask(String url) {
        // The URL is passed in as a Java string, while getURL reads it back as UTF-8 bytes.
        mHandle = nativeCreateWithUrl(url);
    }

    public CoreTask createDefaultExportTileCacheParametersAsync(CoreGeometry areaOfInterest, double minScale, double maxScale) {
        // A null area of interest is sent as handle 0, and the native task handle is wrapped in a
        // CoreTask for the caller.
        return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultExportTileCacheParametersAsync(getHandle(), (areaOfInterest != null ? areaOfInterest.getHandle() : 0), minScale, maxScale));
    }

    public CoreEstimateTileCacheSizeJob estimateTileCacheSize(CoreExportTileCacheParameters parameters) {
        // Returns a job wrapper rather than a number; the estimate is read later with the job's
        // getResult. Null parameters are sent as handle 0.
        return CoreEstimateTileCacheSizeJob.createCoreEstimateTileCacheSizeJobFromHandle(nativeEstimateTileCacheSize(getHandle(), (parameters != null ? parameters.getHandle() : 0)));
    }

    public CoreExportTileCacheJob exportTileCache(CoreExportTileCacheParameters parameters, String downloadFilePath) {
        // Like the estimate, this only builds a job, and the tile cache comes from that job's
        // getResult. The parameters and path reach native code as given, except that null
        // parameters become 0.
        return CoreExportTileCacheJob.createCoreExportTileCacheJobFromHandle(nativeExportTileCache(getHandle(), (parameters != null ? parameters.getHandle() : 0), downloadFilePath));
    }

    public CoreArcGISMapServiceInfo getMapServiceInfo() {
        return CoreArcGISMapServiceInfo.createCoreArcGISMapServiceInfoFromHandle(nativeGetMapServiceInfo(getHandle()));
    }

    public String getURL() {
        byte[] bytes = nativeGetURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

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
     * Handle of the native registration, or 0 when none is registered; the matching dispose method
     * checks it before unregistering.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * The listener is held weakly, so a listener the caller no longer references can be collected,
     * and the callback then does nothing.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Any earlier registration is removed first, so each task holds at most one done-loading
        // callback; passing null only unregisters.
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                // The helper is built from this wrapper and shared by all three callback kinds, so
                // it is made only once.
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            // The live task handle is needed here, so this must run while mHandle is still
            // nonzero.
            nativeDestroyExportTileCacheTaskDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Error handle 0 reaches the listener as null, because createCoreErrorFromHandle returns null
     * for 0. Otherwise the listener gets a CoreError that owns the handle.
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
        // Follows the same replace-then-register pattern as the done-loading callback, with its
        // own registration handle.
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
            nativeDestroyExportTileCacheTaskLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * The raw status int is turned into a CoreLoadStatus before the listener sees it.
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
        // Follows the same pattern again; the request arriving through onRequestRequired is
        // wrapped with CoreRequest.createFromHandle.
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
            nativeDestroyExportTileCacheTaskRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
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
        // Returns null when the native side reports error handle 0.
        return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }

    @Override
    public CoreLoadStatus getLoadStatus() {
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    /**
     * Unregisters all three callbacks, skipping each one whose registration handle is 0.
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

    public void dispose() {
        // The flag is set atomically first, so repeated or concurrent dispose calls, including the
        // finalizer's, release at most once. A task with handle 0 is only marked disposed.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // Callbacks go first because their removal needs the live task handle. Next comes the
            // helper they were registered with, and then the native task itself.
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
            // Fallback release when the wrapper is collected without dispose; super.finalize runs
            // even if dispose throws.
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreateWithUrl(String url);
    private static native long nativeCreateDefaultExportTileCacheParametersAsync(long handle, long areaOfInterest, double minScale, double maxScale);
    private static native long nativeEstimateTileCacheSize(long handle, long parameters);
    private static native long nativeExportTileCache(long handle, long parameters, String downloadFilePath);
    private static native long nativeGetMapServiceInfo(long handle);
    private static native byte[] nativeGetURL(long handle);
    private static native byte[] nativeGetAPIKey(long handle);
    private static native void nativeSetAPIKey(long handle, String apiKey);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyExportTileCacheTaskDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyExportTileCacheTaskLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyExportTileCacheTaskRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
}
