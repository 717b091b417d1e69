/*
 * Wraps a native raster handle and implements CoreLoadable by forwarding load, retry, cancel and
 * status queries to native code. A raster is either adopted from a handle by the factories or
 * created natively from a path or a raster function. Each of the three callbacks keeps a weak
 * listener reference, a native registration token and a shared, lazily created weak global
 * reference helper. The public on... methods turn raw native arguments into wrappers for any
 * listener still reachable. dispose unregisters all callbacks, then frees the helper and the
 * handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native raster handle.
 */
public class CoreRaster implements Closeable, CoreLoadable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreRaster() {
    }

    /**
     * Adopts the handle as a plain CoreRaster without asking its native type, and returns null for
     * 0; createFromHandle is the variant that can pick a subclass.
     */
    public static CoreRaster createCoreRasterFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreRaster instance = new CoreRaster();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Returns null for 0; otherwise it reads the native type code and dispatches to the matching
     * subclass factory. For example, code 2 yields a CoreMosaicDatasetRaster.
     */
    public static CoreRaster createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        switch (CoreRasterType.fromValue(nativeGetObjectType(handle))) {
            case GEOPACKAGERASTER:
                return CoreGeoPackageRaster.createCoreGeoPackageRasterFromHandle(handle);
            case IMAGESERVICERASTER:
                return CoreImageServiceRaster.createCoreImageServiceRasterFromHandle(handle);
            case MOSAICDATASETRASTER:
                return CoreMosaicDatasetRaster.createCoreMosaicDatasetRasterFromHandle(handle);
            // RASTER and UNKNOWN both end here as a plain CoreRaster; a code outside 0 to 4 never
            // reaches the switch because CoreRasterType.fromValue throws first.
            default:
                return createCoreRasterFromHandle(handle);
        }
    }

    /**
     * Creates a new native raster for the path; this wrapper owns the resulting handle and frees
     * it in dispose.
     */
    public CoreRaster(String path) {
        mHandle = nativeCreateWithPath(path);
    }

    public CoreRaster(CoreRasterFunction rasterFunction) {
        // A null function is sent as handle 0. Only the handle is passed, so the function wrapper
        // still destroys its own handle when it is disposed.
        mHandle = nativeCreateWithRasterFunction((rasterFunction != null ? rasterFunction.getHandle() : 0));
    }

    public CoreRasterFunction getFunction() {
        // Each call wraps the native function handle in a new CoreRasterFunction, which destroys
        // that handle when disposed.
        return CoreRasterFunction.createCoreRasterFunctionFromHandle(nativeGetFunction(getHandle()));
    }

    public CoreRasterType getObjectType() {
        return CoreRasterType.fromValue(nativeGetObjectType(getHandle()));
    }

    public String getPath() {
        // Native code returns UTF-8 bytes; a null array becomes a null String, not an empty one.
        byte[] bytes = nativeGetPath(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Forwards the id, response bytes and error object to native code unchanged.
     */
    public void handleResponse(long requestId, byte[] data, Object userDefinedError) {
        nativeHandleResponse(getHandle(), requestId, data, userDefinedError);
    }

    /**
     * Native token for the registered done-loading callback, needed to unregister it; 0 means none
     * is registered.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly, so registering does not keep the listener alive; once the listener is
     * collected, notifications are dropped.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Unregisters any earlier listener first, so at most one is active; passing null only
     * unregisters.
     */
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // A single helper for this object serves all three callbacks; it is made on the first
            // registration and freed only in dispose.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDoneLoadingCallback() {
        // With no token held this does nothing, so setters and dispose can call it
        // unconditionally.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyRasterDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    /**
     * Wraps the raw error handle with CoreError.createCoreErrorFromHandle and forwards it only if
     * the listener is still reachable.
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
            nativeDestroyRasterLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    public void onLoadStatusChanged(int status) {
        // The listener is read from the weak reference at call time, and the int status is
        // converted with CoreLoadStatus.fromValue.
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    /**
     * Uses the same replace-then-register steps; each callback keeps its own token and listener
     * field.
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
            nativeDestroyRasterRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    public void onRequestRequired(long request) {
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            // The request handle is wrapped through CoreRequest.createFromHandle before it reaches
            // the listener.
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    /**
     * The CoreLoadable methods keep no load state in Java, so each getLoadStatus or getLoadError
     * call reads the native side afresh.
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
     * Called only from dispose; each step does nothing if its callback was never set.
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
        // compareAndSet lets only the first of close, dispose or finalize release anything, even
        // when they race across threads.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // Callbacks go first, while mHandle is still set, because each unregister call passes
            // getHandle(); the helper they were registered with is freed only after that.
            disposeCallbacks();
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            // Zeroed so that later calls pass 0 instead of a released handle.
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

    public static native void nativeDestroy(long handle);
    private static native long nativeCreateWithPath(String path);
    private static native long nativeCreateWithRasterFunction(long rasterFunction);
    private static native long nativeGetFunction(long handle);
    private static native int nativeGetObjectType(long handle);
    private static native byte[] nativeGetPath(long handle);
    private static native void nativeHandleResponse(long handle, long requestId, byte[] data, Object userDefinedError);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyRasterDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyRasterLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyRasterRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
}
