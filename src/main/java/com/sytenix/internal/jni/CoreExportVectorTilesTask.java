/*
 * Wraps a native export-vector-tiles task handle so Java code can load the task, query its source
 * and start jobs that write vector tiles or style resources to given paths. A portal item, a URL
 * or an adopted existing handle sets mHandle, and every other method passes that handle to a
 * static native call. Returned handles and UTF-8 byte arrays come back as Java objects. Three
 * callbacks share one weak global reference helper, and each keeps its own callback handle and
 * weak listener. dispose releases the callbacks, then the helper, then the native task, at most
 * once; close and finalize both route into it.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreExportVectorTilesTask implements Closeable, CoreLoadable, CoreAPIKeyResource {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native object address. 0 means there is no object: it was never assigned or was already
     * released by dispose.
     */
    protected long mHandle;

    /**
     * Created on the first callback registration and shared by all three callbacks. It is 0 until
     * then and 0 again after dispose.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Flipped by dispose so that repeated close, dispose and finalize calls never free anything
     * twice.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreExportVectorTilesTask() {
    }

    /**
     * Adopts an existing native handle, so the returned wrapper becomes its owner and frees it on
     * dispose. A 0 handle yields null. The protected constructor allocates nothing, so the new
     * instance starts at 0 before it takes the handle.
     */
    public static CoreExportVectorTilesTask createCoreExportVectorTilesTaskFromHandle(long handle) {
        CoreExportVectorTilesTask instance = null;
        if (handle != 0) {
            instance = new CoreExportVectorTilesTask();
            if (instance.mHandle != 0) {
                nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
        }
        return instance;
    }

    public CoreExportVectorTilesTask(CorePortalItem portalItem) {
        // A null portal item reaches native code as handle 0.
        mHandle = nativeCreateWithPortalItem((portalItem != null ? portalItem.getHandle() : 0));
    }

    public CoreExportVectorTilesTask(String url) {
        mHandle = nativeCreateWithUrl(url);
    }

    public CoreExportVectorTilesJob exportVectorTiles(CoreExportVectorTilesParameters parameters, String downloadFilePath) {
        // Null parameters become handle 0. The download path is passed as given, and the returned
        // handle is wrapped by the job class's factory.
        return CoreExportVectorTilesJob.createCoreExportVectorTilesJobFromHandle(nativeExportVectorTiles(getHandle(), (parameters != null ? parameters.getHandle() : 0), downloadFilePath));
    }

    /**
     * Works like exportVectorTiles but passes two paths: one for the tile cache and one for the
     * item resource cache.
     */
    public CoreExportVectorTilesJob exportVectorTilesWithItemResourceCache(CoreExportVectorTilesParameters parameters, String vectorTileCachePath, String itemResourceCachePath) {
        return CoreExportVectorTilesJob.createCoreExportVectorTilesJobFromHandle(nativeExportVectorTilesWithItemResourceCache(getHandle(), (parameters != null ? parameters.getHandle() : 0), vectorTileCachePath, itemResourceCachePath));
    }

    public CoreTask createDefaultExportVectorTilesParametersAsync(CoreGeometry areaOfInterest, double maxScale) {
        // Sends the area of interest and maxScale to native code together. The result is a
        // CoreTask wrapper, not the parameters object itself.
        return CoreTask.createCoreTaskFromHandle(nativeCreateDefaultExportVectorTilesParametersAsync(getHandle(), (areaOfInterest != null ? areaOfInterest.getHandle() : 0), maxScale));
    }

    /**
     * Starts a job for the style resources alone, written under itemResourceCachePath.
     */
    public CoreExportVectorTilesJob exportStyleResourceCache(String itemResourceCachePath) {
        return CoreExportVectorTilesJob.createCoreExportVectorTilesJobFromHandle(nativeExportStyleResourceCache(getHandle(), itemResourceCachePath));
    }

    public boolean getHasStyleResources() {
        return nativeGetHasStyleResources(getHandle());
    }

    public CorePortalItem getPortalItem() {
        return CorePortalItem.createCorePortalItemFromHandle(nativeGetPortalItem(getHandle()));
    }

    public String getURL() {
        // Native code returns UTF-8 bytes. A null array maps to a null string, not an empty one.
        byte[] bytes = nativeGetURL(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreVectorTileSourceInfo getVectorTileSourceInfo() {
        return CoreVectorTileSourceInfo.createCoreVectorTileSourceInfoFromHandle(nativeGetVectorTileSourceInfo(getHandle()));
    }

    @Override
    public String getAPIKey() {
        // Same UTF-8 conversion as getURL; null bytes give null.
        byte[] bytes = nativeGetAPIKey(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    @Override
    public void setAPIKey(String apiKey) {
        nativeSetAPIKey(getHandle(), apiKey);
    }

    /**
     * Registration handle returned by native code. Nonzero means a done-loading callback is
     * currently registered.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly so this task does not keep the listener alive. The caller must keep its own
     * strong reference, or notifications stop reaching the listener.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Replaces any earlier registration by destroying the old native callback first, so at most
     * one is live. Passing null only unregisters. The weak global reference helper is made on
     * first need and reused by the other two callbacks.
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
     * Uses the task handle, so it must run before nativeDestroy. Clearing the listener drops the
     * stale weak reference.
     */
    private void disposeDoneLoadingCallback() {
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyExportVectorTilesTaskDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Reads the listener through the weak reference and drops the notification if it is unset or
     * collected. The error handle is wrapped with CoreError's factory.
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
     * Uses the same unregister-then-register pattern as setDoneLoadingCallback, with its own
     * handle and listener fields and the shared helper.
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
            nativeDestroyExportVectorTilesTaskLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    /**
     * Converts the raw status int with CoreLoadStatus.fromValue before passing it on.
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
     * Third callback in the same pattern; all three share mWeakGlobalReferenceHelper.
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
            nativeDestroyExportVectorTilesTaskRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    /**
     * Wraps the request handle with CoreRequest.createFromHandle. Nothing happens unless a
     * listener is still alive.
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
     * Unregisters every callback. dispose calls it before destroying the helper those callbacks
     * were registered with.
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
     * The atomic flag lets the body run at most once; if the handle is already 0, only the flag is
     * set. The order matters: callbacks are destroyed while the task handle is still valid, then
     * the shared helper, then the native task. mHandle is zeroed so later getHandle calls return
     * 0.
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

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    /**
     * Public so other wrappers can free a task handle they own.
     */
    public static native void nativeDestroy(long handle);
    private static native long nativeCreateWithPortalItem(long portalItem);
    private static native long nativeCreateWithUrl(String url);
    private static native long nativeExportVectorTiles(long handle, long parameters, String downloadFilePath);
    private static native long nativeExportVectorTilesWithItemResourceCache(long handle, long parameters, String vectorTileCachePath, String itemResourceCachePath);
    private static native long nativeCreateDefaultExportVectorTilesParametersAsync(long handle, long areaOfInterest, double maxScale);
    private static native long nativeExportStyleResourceCache(long handle, String itemResourceCachePath);
    private static native boolean nativeGetHasStyleResources(long handle);
    private static native long nativeGetPortalItem(long handle);
    private static native byte[] nativeGetURL(long handle);
    private static native long nativeGetVectorTileSourceInfo(long handle);
    private static native byte[] nativeGetAPIKey(long handle);
    private static native void nativeSetAPIKey(long handle, String apiKey);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyExportVectorTilesTaskDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyExportVectorTilesTaskLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyExportVectorTilesTaskRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
}
