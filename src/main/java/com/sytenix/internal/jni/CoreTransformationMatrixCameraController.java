/*
 * Wraps a native camera controller that holds an origin camera, a transformation matrix, a
 * clipping distance and a translation factor, each read and written through native calls. Two
 * change notifications are bridged to Java. Setting a listener registers a native callback tied to
 * a shared weak global reference helper. The on...Changed methods pass each notification to the
 * listener while it is still reachable. dispose unregisters both callbacks before the inherited
 * disposal runs.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;

public class CoreTransformationMatrixCameraController extends CoreCameraController {
    public static CoreTransformationMatrixCameraController createCoreTransformationMatrixCameraControllerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreTransformationMatrixCameraController instance = new CoreTransformationMatrixCameraController();
        // The no-argument constructor already calls nativeCreate, so that fresh native controller
        // is destroyed here before the given handle replaces it; without this step it would never
        // be freed.
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreTransformationMatrixCameraController() {
        mHandle = nativeCreate();
    }

    public CoreTransformationMatrixCameraController(CoreCamera originCamera) {
        // A null origin camera is passed as handle 0.
        mHandle = nativeCreateWithOriginCamera((originCamera != null ? originCamera.getHandle() : 0));
    }

    public double getClippingDistance() {
        return nativeGetClippingDistance(getHandle());
    }

    public void setClippingDistance(double value) {
        nativeSetClippingDistance(getHandle(), value);
    }

    public CoreCamera getOriginCamera() {
        // Each call builds a new CoreCamera wrapper around the handle that native code returns.
        return CoreCamera.createCoreCameraFromHandle(nativeGetOriginCamera(getHandle()));
    }

    public void setOriginCamera(CoreCamera value) {
        nativeSetOriginCamera(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreTransformationMatrix getTransformationMatrix() {
        return CoreTransformationMatrix.createCoreTransformationMatrixFromHandle(nativeGetTransformationMatrix(getHandle()));
    }

    public void setTransformationMatrix(CoreTransformationMatrix value) {
        nativeSetTransformationMatrix(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public double getTranslationFactor() {
        return nativeGetTranslationFactor(getHandle());
    }

    public void setTranslationFactor(double value) {
        nativeSetTranslationFactor(getHandle(), value);
    }

    /**
     * Native registration handle for the origin camera callback; it is 0 when no callback is
     * registered.
     */
    private long mOriginCameraChangedCallbackHandle;
    /**
     * The listener is held weakly, so the controller does not keep it alive; the caller must hold
     * a strong reference or notifications stop.
     */
    private WeakReference<CoreOriginCameraChangedCallbackListener> mOriginCameraChangedCallbackListener;

    public void setOriginCameraChangedCallback(CoreOriginCameraChangedCallbackListener listener) {
        // Any earlier registration is removed first, so at most one origin camera listener is
        // active; passing null just unregisters.
        disposeOriginCameraChangedCallback();
        if (listener != null) {
            mOriginCameraChangedCallbackListener = new WeakReference<>(listener);
            // The helper is created lazily and reused by both callback registrations.
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mOriginCameraChangedCallbackHandle = nativeSetOriginCameraChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeOriginCameraChangedCallback() {
        if (mOriginCameraChangedCallbackHandle != 0) {
            // Passes getHandle to native code, so it must run while the controller handle is still
            // live, which dispose ensures by calling it first.
            nativeDestroyTransformationMatrixCameraControllerOriginCameraChangedCallback(getHandle(), mOriginCameraChangedCallbackHandle);
            mOriginCameraChangedCallbackHandle = 0;
            mOriginCameraChangedCallbackListener = null;
        }
    }

    public void onOriginCameraChanged() {
        // If the listener was never set or has been collected, the notification is silently
        // dropped.
        CoreOriginCameraChangedCallbackListener listener = mOriginCameraChangedCallbackListener != null ? mOriginCameraChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.originCameraChanged();
        }
    }

    private long mTranslationFactorChangedCallbackHandle;
    private WeakReference<CoreTranslationFactorChangedCallbackListener> mTranslationFactorChangedCallbackListener;

    public void setTranslationFactorChangedCallback(CoreTranslationFactorChangedCallbackListener listener) {
        // Follows the same replace-then-register sequence as the origin camera callback, with its
        // own handle and listener fields.
        disposeTranslationFactorChangedCallback();
        if (listener != null) {
            mTranslationFactorChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mTranslationFactorChangedCallbackHandle = nativeSetTranslationFactorChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeTranslationFactorChangedCallback() {
        if (mTranslationFactorChangedCallbackHandle != 0) {
            nativeDestroyTransformationMatrixCameraControllerTranslationFactorChangedCallback(getHandle(), mTranslationFactorChangedCallbackHandle);
            mTranslationFactorChangedCallbackHandle = 0;
            mTranslationFactorChangedCallbackListener = null;
        }
    }

    public void onTranslationFactorChanged() {
        // Drops the notification when the weak reference has been cleared.
        CoreTranslationFactorChangedCallbackListener listener = mTranslationFactorChangedCallbackListener != null ? mTranslationFactorChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.translationFactorChanged();
        }
    }

    @Override
    public void dispose() {
        // Both callbacks are unregistered before super.dispose, because each unregistration passes
        // getHandle() to native code and must come before the inherited disposal.
        disposeOriginCameraChangedCallback();
        // Each unregister helper does nothing when its callback handle is already 0, so repeated
        // dispose calls never unregister twice.
        disposeTranslationFactorChangedCallback();
        super.dispose();
    }

    private static native long nativeCreate();
    private static native long nativeCreateWithOriginCamera(long originCamera);
    private static native double nativeGetClippingDistance(long handle);
    private static native void nativeSetClippingDistance(long handle, double value);
    private static native long nativeGetOriginCamera(long handle);
    private static native void nativeSetOriginCamera(long handle, long value);
    private static native long nativeGetTransformationMatrix(long handle);
    private static native void nativeSetTransformationMatrix(long handle, long value);
    private static native double nativeGetTranslationFactor(long handle);
    private static native void nativeSetTranslationFactor(long handle, double value);
    private static native long nativeSetOriginCameraChangedCallback(long handle, long helper);
    private static native void nativeDestroyTransformationMatrixCameraControllerOriginCameraChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetTranslationFactorChangedCallback(long handle, long helper);
    private static native void nativeDestroyTransformationMatrixCameraControllerTranslationFactorChangedCallback(long handle, long callbackHandle);
}
