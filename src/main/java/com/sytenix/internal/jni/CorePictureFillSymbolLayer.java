/*
 * Wraps a native picture fill symbol layer handle created from a URI or a CoreImage. It exposes
 * the image, tint colour and URI, plus the CoreLoadable load lifecycle. Done-loading, load-status
 * and request-required callbacks each keep a weak listener and a native token. They register
 * through one weak global reference helper created on first use, and dispose removes every
 * registration before the base class dispose runs.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CorePictureFillSymbolLayer extends CoreFillSymbolLayer implements CoreLoadable {
    protected CorePictureFillSymbolLayer() {
    }

    /**
     * Zero gives null. Otherwise the handle is stored after the protected no-arg constructor, so
     * no native layer is created for the wrapper.
     */
    public static CorePictureFillSymbolLayer createCorePictureFillSymbolLayerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CorePictureFillSymbolLayer instance = new CorePictureFillSymbolLayer();
        instance.mHandle = handle;
        return instance;
    }

    public CorePictureFillSymbolLayer(String uri) {
        mHandle = nativeCreateWithUri(uri);
    }

    public CorePictureFillSymbolLayer(CoreImage image) {
        // A null image becomes handle 0 for the native call.
        mHandle = nativeCreateWithImage((image != null ? image.getHandle() : 0));
    }

    public CoreImage getImage() {
        return CoreImage.createCoreImageFromHandle(nativeGetImage(getHandle()));
    }

    public CoreColor getTintColor() {
        // Wraps the native colour handle with CoreColor.createFromHandle.
        return CoreColor.createFromHandle(nativeGetTintColor(getHandle()));
    }

    public void setTintColor(CoreColor value) {
        // A null colour is sent as handle 0.
        nativeSetTintColor(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public String getUri() {
        byte[] bytes = nativeGetUri(getHandle());
        // Decoded as UTF-8; a null array yields null.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Zero means no done-loading registration; a non-zero value is the token needed to unregister.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Weak reference: the listener gets events only while the caller keeps it reachable.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    @Override
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // The earlier registration is dropped first, so re-registering leaves only one native
        // callback.
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // The helper is made once and reused by every callback registration on this object.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDoneLoadingCallback() {
        // A no-op when nothing is registered, which makes repeated calls harmless.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyPictureFillSymbolLayerDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    public void onDoneLoading(long error) {
        // The event is dropped if the listener was never set, was cleared, or was
        // garbage-collected.
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    @Override
    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        // Replaces any existing status listener; null only unregisters.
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
            nativeDestroyPictureFillSymbolLayerLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    public void onLoadStatusChanged(int status) {
        // The status code is mapped through CoreLoadStatus.fromValue before delivery.
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        // Replaces any existing request-required listener; null only unregisters.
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
            nativeDestroyPictureFillSymbolLayerRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    public void onRequestRequired(long request) {
        // The native request handle is wrapped with CoreRequest.createFromHandle before delivery.
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    /**
     * Each unregistration is independent and guarded by its own token.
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
        // Forwards to native code only; the outcome is read with getLoadStatus and getLoadError.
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

    @Override
    public void dispose() {
        // Unregisters callbacks while getHandle() still returns the layer's handle, then runs the
        // base class dispose.
        disposeCallbacks();
        super.dispose();
    }

    private static native long nativeCreateWithUri(String uri);
    private static native long nativeCreateWithImage(long image);
    private static native long nativeGetImage(long handle);
    private static native long nativeGetTintColor(long handle);
    private static native void nativeSetTintColor(long handle, long value);
    private static native byte[] nativeGetUri(long handle);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyPictureFillSymbolLayerDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyPictureFillSymbolLayerLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyPictureFillSymbolLayerRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
}
