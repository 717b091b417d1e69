/*
 * Exposes a native picture fill symbol through a handle. It has getters and setters that forward
 * straight to native calls, a conversion to a multilayer polygon symbol, and the CoreLoadable load
 * lifecycle. The three load callbacks share one scheme. A setter first unregisters any earlier
 * native registration, keeps the listener only weakly, creates the inherited weak global reference
 * helper on first use and registers it natively. The matching on* method turns raw values into
 * wrapper types and forwards them. dispose unregisters all callbacks before the base dispose runs.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CorePictureFillSymbol extends CoreFillSymbol implements CoreLoadable {
    /**
     * Zero maps to null. A non-zero handle goes through the private constructor, which only stores
     * it and never calls nativeCreate, so no throwaway native symbol is allocated.
     */
    public static CorePictureFillSymbol createCorePictureFillSymbolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CorePictureFillSymbol instance = new CorePictureFillSymbol(handle);
        return instance;
    }

    /**
     * Creates a native symbol with neither a URL nor an image supplied.
     */
    public CorePictureFillSymbol() {
        mHandle = nativeCreate();
    }

    private CorePictureFillSymbol(long handle) {
        mHandle = handle;
    }

    public CorePictureFillSymbol(String url) {
        mHandle = nativeCreateWithUrl(url);
    }

    public CorePictureFillSymbol(CoreImage image) {
        // A null image is passed to native code as handle 0.
        mHandle = nativeCreateWithImage((image != null ? image.getHandle() : 0));
    }

    public double getAngle() {
        return nativeGetAngle(getHandle());
    }

    public void setAngle(double value) {
        nativeSetAngle(getHandle(), value);
    }

    public CoreImage getImage() {
        return CoreImage.createCoreImageFromHandle(nativeGetImage(getHandle()));
    }

    public float getHeight() {
        return nativeGetHeight(getHandle());
    }

    public void setHeight(float value) {
        nativeSetHeight(getHandle(), value);
    }

    public float getOpacity() {
        return nativeGetOpacity(getHandle());
    }

    public void setOpacity(float value) {
        nativeSetOpacity(getHandle(), value);
    }

    public double getOffsetX() {
        return nativeGetOffsetX(getHandle());
    }

    public void setOffsetX(double value) {
        nativeSetOffsetX(getHandle(), value);
    }

    public double getOffsetY() {
        return nativeGetOffsetY(getHandle());
    }

    public void setOffsetY(double value) {
        nativeSetOffsetY(getHandle(), value);
    }

    public double getScaleX() {
        return nativeGetScaleX(getHandle());
    }

    public void setScaleX(double value) {
        nativeSetScaleX(getHandle(), value);
    }

    public double getScaleY() {
        return nativeGetScaleY(getHandle());
    }

    public void setScaleY(double value) {
        nativeSetScaleY(getHandle(), value);
    }

    public String getUrl() {
        byte[] bytes = nativeGetUrl(getHandle());
        // Decoded as UTF-8; a null array gives a null string.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public float getWidth() {
        return nativeGetWidth(getHandle());
    }

    public void setWidth(float value) {
        nativeSetWidth(getHandle(), value);
    }

    public CoreMultilayerPolygonSymbol toMultilayerSymbol() {
        // Wraps the handle returned by the native conversion as a CoreMultilayerPolygonSymbol.
        return CoreMultilayerPolygonSymbol.createCoreMultilayerPolygonSymbolFromHandle(nativeToMultilayerSymbol(getHandle()));
    }

    /**
     * Native registration token for the done-loading callback. Zero means nothing is registered,
     * and disposeDoneLoadingCallback relies on that.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Held weakly, so registering does not keep the listener alive. The caller must keep a strong
     * reference, or events stop reaching it once it is collected.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    @Override
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
        // Any earlier registration is removed first, so at most one done-loading listener is
        // registered. Passing null only clears it.
        disposeDoneLoadingCallback();
        if (listener != null) {
            mDoneLoadingCallbackListener = new WeakReference<>(listener);
            // One helper per object, created on the first registration and reused by all three
            // callback setters. Each native registration receives it.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeDoneLoadingCallback() {
        // Guarded by the non-zero token, so calling this when nothing is registered, or a second
        // time, makes no native call.
        if (mDoneLoadingCallbackHandle != 0) {
            nativeDestroyPictureFillSymbolDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }

    public void onDoneLoading(long error) {
        // If no listener was set or it has been collected, the event is dropped. Otherwise the raw
        // error handle is wrapped with CoreError.createCoreErrorFromHandle before forwarding.
        CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
        if (listener != null) {
            listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
        }
    }

    /**
     * Token for the load-status registration; zero means none.
     */
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;

    @Override
    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
        // Same replace-then-register sequence as setDoneLoadingCallback; null only unregisters.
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
            nativeDestroyPictureFillSymbolLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }

    public void onLoadStatusChanged(int status) {
        // The int status goes through CoreLoadStatus.fromValue before the listener sees it;
        // nothing happens if the weak listener is gone.
        CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
        }
    }

    /**
     * Token for the request-required registration; zero means none.
     */
    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        // Replaces any existing request-required registration; a null listener leaves none.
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
            nativeDestroyPictureFillSymbolRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    public void onRequestRequired(long request) {
        // The request handle is wrapped with CoreRequest.createFromHandle only when a live
        // listener exists.
        CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
        if (listener != null) {
            listener.requestRequired(CoreRequest.createFromHandle(request));
        }
    }

    /**
     * Unregisters the three callbacks in turn. Each step is skipped when its token is already
     * zero.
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
        // load, cancelLoad and retryLoad only forward to native code. Status and error can be read
        // back with getLoadStatus and getLoadError.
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
        // The native int is converted with CoreLoadStatus.fromValue.
        return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }

    @Override
    public void dispose() {
        // Callbacks are torn down first, each passing getHandle(), and only then does the base
        // dispose run. A repeated dispose finds every token zero and makes no callback calls.
        disposeCallbacks();
        super.dispose();
    }

    private static native long nativeCreate();
    private static native long nativeCreateWithUrl(String url);
    private static native long nativeCreateWithImage(long image);
    private static native double nativeGetAngle(long handle);
    private static native void nativeSetAngle(long handle, double value);
    private static native long nativeGetImage(long handle);
    private static native float nativeGetHeight(long handle);
    private static native void nativeSetHeight(long handle, float value);
    private static native float nativeGetOpacity(long handle);
    private static native void nativeSetOpacity(long handle, float value);
    private static native double nativeGetOffsetX(long handle);
    private static native void nativeSetOffsetX(long handle, double value);
    private static native double nativeGetOffsetY(long handle);
    private static native void nativeSetOffsetY(long handle, double value);
    private static native double nativeGetScaleX(long handle);
    private static native void nativeSetScaleX(long handle, double value);
    private static native double nativeGetScaleY(long handle);
    private static native void nativeSetScaleY(long handle, double value);
    private static native byte[] nativeGetUrl(long handle);
    private static native float nativeGetWidth(long handle);
    private static native void nativeSetWidth(long handle, float value);
    private static native long nativeToMultilayerSymbol(long handle);
    private static native long nativeSetDoneLoadingCallback(long handle, long helper);
    private static native void nativeDestroyPictureFillSymbolDoneLoadingCallback(long handle, long callbackHandle);
    private static native long nativeSetLoadStatusChangedCallback(long handle, long helper);
    private static native void nativeDestroyPictureFillSymbolLoadStatusChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, long helper);
    private static native void nativeDestroyPictureFillSymbolRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeCancelLoad(long handle);
    private static native void nativeLoad(long handle);
    private static native void nativeRetryLoad(long handle);
    private static native long nativeGetLoadError(long handle);
    private static native int nativeGetLoadStatus(long handle);
}
