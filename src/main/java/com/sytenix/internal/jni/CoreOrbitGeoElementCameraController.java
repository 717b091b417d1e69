/*
 * Exposes a native orbit camera controller built around a target element, forwarding every
 * property get and set to a static native call keyed by the controller handle. Three change
 * callbacks (distance, heading offset and pitch offset) share one pattern. A setter drops any
 * earlier native registration, stores the listener weakly, lazily creates a single weak global
 * reference helper shared by all three, and registers that helper natively. The matching
 * on...Changed method passes an event to the listener only if it is still reachable. dispose
 * removes all three registrations before handing off to the base class teardown.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;

public class CoreOrbitGeoElementCameraController extends CoreCameraController {
    protected CoreOrbitGeoElementCameraController() {
    }

    /**
     * Zero yields null. Any other handle is stored as is, because the protected constructor here
     * calls no native create.
     */
    public static CoreOrbitGeoElementCameraController createCoreOrbitGeoElementCameraControllerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreOrbitGeoElementCameraController instance = new CoreOrbitGeoElementCameraController();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * A null target is sent to the native side as handle 0, and the distance is forwarded
     * unchanged.
     */
    public CoreOrbitGeoElementCameraController(CoreElement targetGeoElement, double distance) {
        mHandle = nativeCreateWithTargetGeoElementDistance((targetGeoElement != null ? targetGeoElement.getHandle() : 0), distance);
    }

    /**
     * Converts the native target handle through CoreElement's factory on every call; no Java
     * object is cached here.
     */
    public CoreElement getTargetGeoElement() {
        return CoreElement.createCoreElementFromHandle(nativeGetTargetGeoElement(getHandle()));
    }

    /**
     * Each property accessor below is a thin pass-through with nothing cached in Java. A read
     * therefore always returns the native value, including a change the native side made after the
     * last Java set.
     */
    public double getCameraDistance() {
        return nativeGetCameraDistance(getHandle());
    }

    public void setCameraDistance(double value) {
        nativeSetCameraDistance(getHandle(), value);
    }

    public double getCameraHeadingOffset() {
        return nativeGetCameraHeadingOffset(getHandle());
    }

    public void setCameraHeadingOffset(double value) {
        nativeSetCameraHeadingOffset(getHandle(), value);
    }

    public double getCameraPitchOffset() {
        return nativeGetCameraPitchOffset(getHandle());
    }

    public void setCameraPitchOffset(double value) {
        nativeSetCameraPitchOffset(getHandle(), value);
    }

    /**
     * The three auto flags are independent booleans held only on the native side.
     */
    public boolean isAutoHeadingEnabled() {
        return nativeIsAutoHeadingEnabled(getHandle());
    }

    public void setAutoHeadingEnabled(boolean value) {
        nativeSetAutoHeadingEnabled(getHandle(), value);
    }

    public boolean isAutoPitchEnabled() {
        return nativeIsAutoPitchEnabled(getHandle());
    }

    public void setAutoPitchEnabled(boolean value) {
        nativeSetAutoPitchEnabled(getHandle(), value);
    }

    public boolean isAutoRollEnabled() {
        return nativeIsAutoRollEnabled(getHandle());
    }

    public void setAutoRollEnabled(boolean value) {
        nativeSetAutoRollEnabled(getHandle(), value);
    }

    /**
     * Here the interactive setters are named setCamera...Interactive, while the location
     * controller names its matching setters setIsCamera...Interactive.
     */
    public boolean isCameraDistanceInteractive() {
        return nativeIsCameraDistanceInteractive(getHandle());
    }

    public void setCameraDistanceInteractive(boolean value) {
        nativeSetCameraDistanceInteractive(getHandle(), value);
    }

    public boolean isCameraHeadingOffsetInteractive() {
        return nativeIsCameraHeadingOffsetInteractive(getHandle());
    }

    public void setCameraHeadingOffsetInteractive(boolean value) {
        nativeSetCameraHeadingOffsetInteractive(getHandle(), value);
    }

    public boolean isCameraPitchOffsetInteractive() {
        return nativeIsCameraPitchOffsetInteractive(getHandle());
    }

    public void setCameraPitchOffsetInteractive(boolean value) {
        nativeSetCameraPitchOffsetInteractive(getHandle(), value);
    }

    /**
     * Each min and max bound is set by its own call with no ordering check in Java. Any rule
     * relating a min to its max is left to the native side.
     */
    public double getMaxCameraDistance() {
        return nativeGetMaxCameraDistance(getHandle());
    }

    public void setMaxCameraDistance(double value) {
        nativeSetMaxCameraDistance(getHandle(), value);
    }

    public double getMaxCameraHeadingOffset() {
        return nativeGetMaxCameraHeadingOffset(getHandle());
    }

    public void setMaxCameraHeadingOffset(double value) {
        nativeSetMaxCameraHeadingOffset(getHandle(), value);
    }

    public double getMaxCameraPitchOffset() {
        return nativeGetMaxCameraPitchOffset(getHandle());
    }

    public void setMaxCameraPitchOffset(double value) {
        nativeSetMaxCameraPitchOffset(getHandle(), value);
    }

    public double getMinCameraDistance() {
        return nativeGetMinCameraDistance(getHandle());
    }

    public void setMinCameraDistance(double value) {
        nativeSetMinCameraDistance(getHandle(), value);
    }

    public double getMinCameraHeadingOffset() {
        return nativeGetMinCameraHeadingOffset(getHandle());
    }

    public void setMinCameraHeadingOffset(double value) {
        nativeSetMinCameraHeadingOffset(getHandle(), value);
    }

    public double getMinCameraPitchOffset() {
        return nativeGetMinCameraPitchOffset(getHandle());
    }

    public void setMinCameraPitchOffset(double value) {
        nativeSetMinCameraPitchOffset(getHandle(), value);
    }

    /**
     * The three target offsets can be set one at a time here, or together with a duration through
     * setTargetOffsetsAsync.
     */
    public double getTargetOffsetX() {
        return nativeGetTargetOffsetX(getHandle());
    }

    public void setTargetOffsetX(double value) {
        nativeSetTargetOffsetX(getHandle(), value);
    }

    public double getTargetOffsetY() {
        return nativeGetTargetOffsetY(getHandle());
    }

    public void setTargetOffsetY(double value) {
        nativeSetTargetOffsetY(getHandle(), value);
    }

    public double getTargetOffsetZ() {
        return nativeGetTargetOffsetZ(getHandle());
    }

    public void setTargetOffsetZ(double value) {
        nativeSetTargetOffsetZ(getHandle(), value);
    }

    /**
     * This value is a float rather than a double, matching its native signature.
     */
    public float getTargetVerticalScreenFactor() {
        return nativeGetTargetVerticalScreenFactor(getHandle());
    }

    public void setTargetVerticalScreenFactor(float value) {
        nativeSetTargetVerticalScreenFactor(getHandle(), value);
    }

    /**
     * Passes the three deltas and the duration to the native side, and wraps the task handle it
     * returns in a CoreTask for the caller to track.
     */
    public CoreTask moveCameraAsync(double distanceDelta, double headingDelta, double pitchDelta, float duration) {
        return CoreTask.createCoreTaskFromHandle(nativeMoveCameraAsync(getHandle(), distanceDelta, headingDelta, pitchDelta, duration));
    }

    /**
     * Sets all three target offsets in one native call over the given duration and returns the
     * native task wrapped in a CoreTask.
     */
    public CoreTask setTargetOffsetsAsync(double x, double y, double z, float duration) {
        return CoreTask.createCoreTaskFromHandle(nativeSetTargetOffsetsAsync(getHandle(), x, y, z, duration));
    }

    /**
     * Native registration token for the distance callback. A value of 0 means none is registered,
     * and disposeCameraDistanceChangedCallback relies on that.
     */
    private long mCameraDistanceChangedCallbackHandle;
    /**
     * Held weakly so this controller never keeps the listener alive. A caller that drops its own
     * reference stops receiving events.
     */
    private WeakReference<CoreDistanceChangedCallbackListener> mCameraDistanceChangedCallbackListener;

    /**
     * Any earlier registration is removed first, so repeated calls replace rather than stack, and
     * passing null only unregisters. The weak global reference helper is built from this
     * controller once and reused by all three callbacks. The native side receives the helper,
     * never the listener.
     */
    public void setCameraDistanceChangedCallback(CoreDistanceChangedCallbackListener listener) {
        disposeCameraDistanceChangedCallback();
        if (listener != null) {
            mCameraDistanceChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mCameraDistanceChangedCallbackHandle = nativeSetCameraDistanceChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Removes the native registration using both the controller handle and the token, then clears
     * the token and the listener. It does nothing when no registration exists, so repeated calls
     * have no effect.
     */
    private void disposeCameraDistanceChangedCallback() {
        if (mCameraDistanceChangedCallbackHandle != 0) {
            nativeDestroyOrbitGeoElementCameraControllerCameraDistanceChangedCallback(getHandle(), mCameraDistanceChangedCallbackHandle);
            mCameraDistanceChangedCallbackHandle = 0;
            mCameraDistanceChangedCallbackListener = null;
        }
    }

    /**
     * Fires only if a listener was set and has not been collected; otherwise the event is dropped
     * without notice.
     */
    public void onCameraDistanceChanged() {
        CoreDistanceChangedCallbackListener listener = mCameraDistanceChangedCallbackListener != null ? mCameraDistanceChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.distanceChanged();
        }
    }

    /**
     * Same token and weak listener pair as the distance callback, here for heading offset changes.
     */
    private long mCameraHeadingOffsetChangedCallbackHandle;
    private WeakReference<CoreCameraControllerHeadingChangedCallbackListener> mCameraHeadingOffsetChangedCallbackListener;

    /**
     * Same steps as the distance setter: unregister, store weakly, make sure the shared helper
     * exists, then register.
     */
    public void setCameraHeadingOffsetChangedCallback(CoreCameraControllerHeadingChangedCallbackListener listener) {
        disposeCameraHeadingOffsetChangedCallback();
        if (listener != null) {
            mCameraHeadingOffsetChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mCameraHeadingOffsetChangedCallbackHandle = nativeSetCameraHeadingOffsetChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Passes the heading token to its own native removal function, then zeroes the token and
     * clears the listener.
     */
    private void disposeCameraHeadingOffsetChangedCallback() {
        if (mCameraHeadingOffsetChangedCallbackHandle != 0) {
            nativeDestroyOrbitGeoElementCameraControllerCameraHeadingOffsetChangedCallback(getHandle(), mCameraHeadingOffsetChangedCallbackHandle);
            mCameraHeadingOffsetChangedCallbackHandle = 0;
            mCameraHeadingOffsetChangedCallbackListener = null;
        }
    }

    /**
     * Passes the event on only while the heading listener is still reachable.
     */
    public void onCameraHeadingOffsetChanged() {
        CoreCameraControllerHeadingChangedCallbackListener listener = mCameraHeadingOffsetChangedCallbackListener != null ? mCameraHeadingOffsetChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.headingChanged();
        }
    }

    /**
     * Token and weak listener for pitch offset changes; a token of 0 means no registration.
     */
    private long mCameraPitchOffsetChangedCallbackHandle;
    private WeakReference<CorePitchChangedCallbackListener> mCameraPitchOffsetChangedCallbackListener;

    /**
     * A null listener leaves pitch unregistered; otherwise the shared helper is reused or created
     * before the native registration.
     */
    public void setCameraPitchOffsetChangedCallback(CorePitchChangedCallbackListener listener) {
        disposeCameraPitchOffsetChangedCallback();
        if (listener != null) {
            mCameraPitchOffsetChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mCameraPitchOffsetChangedCallbackHandle = nativeSetCameraPitchOffsetChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Zeroing the token here keeps a later dispose from removing the pitch registration a second
     * time.
     */
    private void disposeCameraPitchOffsetChangedCallback() {
        if (mCameraPitchOffsetChangedCallbackHandle != 0) {
            nativeDestroyOrbitGeoElementCameraControllerCameraPitchOffsetChangedCallback(getHandle(), mCameraPitchOffsetChangedCallbackHandle);
            mCameraPitchOffsetChangedCallbackHandle = 0;
            mCameraPitchOffsetChangedCallbackListener = null;
        }
    }

    /**
     * A collected or cleared pitch listener makes this call do nothing.
     */
    public void onCameraPitchOffsetChanged() {
        CorePitchChangedCallbackListener listener = mCameraPitchOffsetChangedCallbackListener != null ? mCameraPitchOffsetChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.pitchChanged();
        }
    }

    /**
     * The three registrations are removed while getHandle() still returns the handle they were
     * made on, and super.dispose runs last. Each removal is skipped when its token is 0, so
     * disposing twice makes no second native removal call.
     */
    @Override
    public void dispose() {
        disposeCameraDistanceChangedCallback();
        disposeCameraHeadingOffsetChangedCallback();
        disposeCameraPitchOffsetChangedCallback();
        super.dispose();
    }

    /**
     * Apart from the constructor binding, every native method takes the controller handle first.
     * The callback setters also take the helper and return a registration token.
     */
    private static native long nativeCreateWithTargetGeoElementDistance(long targetGeoElement, double distance);
    private static native long nativeGetTargetGeoElement(long handle);
    private static native double nativeGetCameraDistance(long handle);
    private static native void nativeSetCameraDistance(long handle, double value);
    private static native double nativeGetCameraHeadingOffset(long handle);
    private static native void nativeSetCameraHeadingOffset(long handle, double value);
    private static native double nativeGetCameraPitchOffset(long handle);
    private static native void nativeSetCameraPitchOffset(long handle, double value);
    private static native boolean nativeIsAutoHeadingEnabled(long handle);
    private static native void nativeSetAutoHeadingEnabled(long handle, boolean value);
    private static native boolean nativeIsAutoPitchEnabled(long handle);
    private static native void nativeSetAutoPitchEnabled(long handle, boolean value);
    private static native boolean nativeIsAutoRollEnabled(long handle);
    private static native void nativeSetAutoRollEnabled(long handle, boolean value);
    private static native boolean nativeIsCameraDistanceInteractive(long handle);
    private static native void nativeSetCameraDistanceInteractive(long handle, boolean value);
    private static native boolean nativeIsCameraHeadingOffsetInteractive(long handle);
    private static native void nativeSetCameraHeadingOffsetInteractive(long handle, boolean value);
    private static native boolean nativeIsCameraPitchOffsetInteractive(long handle);
    private static native void nativeSetCameraPitchOffsetInteractive(long handle, boolean value);
    private static native double nativeGetMaxCameraDistance(long handle);
    private static native void nativeSetMaxCameraDistance(long handle, double value);
    private static native double nativeGetMaxCameraHeadingOffset(long handle);
    private static native void nativeSetMaxCameraHeadingOffset(long handle, double value);
    private static native double nativeGetMaxCameraPitchOffset(long handle);
    private static native void nativeSetMaxCameraPitchOffset(long handle, double value);
    private static native double nativeGetMinCameraDistance(long handle);
    private static native void nativeSetMinCameraDistance(long handle, double value);
    private static native double nativeGetMinCameraHeadingOffset(long handle);
    private static native void nativeSetMinCameraHeadingOffset(long handle, double value);
    private static native double nativeGetMinCameraPitchOffset(long handle);
    private static native void nativeSetMinCameraPitchOffset(long handle, double value);
    private static native double nativeGetTargetOffsetX(long handle);
    private static native void nativeSetTargetOffsetX(long handle, double value);
    private static native double nativeGetTargetOffsetY(long handle);
    private static native void nativeSetTargetOffsetY(long handle, double value);
    private static native double nativeGetTargetOffsetZ(long handle);
    private static native void nativeSetTargetOffsetZ(long handle, double value);
    private static native float nativeGetTargetVerticalScreenFactor(long handle);
    private static native void nativeSetTargetVerticalScreenFactor(long handle, float value);
    private static native long nativeMoveCameraAsync(long handle, double distanceDelta, double headingDelta, double pitchDelta, float duration);
    private static native long nativeSetTargetOffsetsAsync(long handle, double x, double y, double z, float duration);
    private static native long nativeSetCameraDistanceChangedCallback(long handle, long helper);
    private static native void nativeDestroyOrbitGeoElementCameraControllerCameraDistanceChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetCameraHeadingOffsetChangedCallback(long handle, long helper);
    private static native void nativeDestroyOrbitGeoElementCameraControllerCameraHeadingOffsetChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetCameraPitchOffsetChangedCallback(long handle, long helper);
    private static native void nativeDestroyOrbitGeoElementCameraControllerCameraPitchOffsetChangedCallback(long handle, long callbackHandle);
}
