/*
 * Exposes a native orbit camera controller built around a target point, with every property read
 * or write going to a static native method keyed by the controller handle and nothing cached in
 * Java. The distance, heading offset and pitch offset change callbacks each register through a
 * shared weak global reference helper that is created lazily, and their listeners are held weakly.
 * dispose removes the three native registrations before the base class teardown runs.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;

public class CoreOrbitLocationCameraController extends CoreCameraController {
    protected CoreOrbitLocationCameraController() {
    }

    /**
     * Zero gives null. Any other handle is adopted directly, with no native create or destroy in
     * this class.
     */
    public static CoreOrbitLocationCameraController createCoreOrbitLocationCameraControllerFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreOrbitLocationCameraController instance = new CoreOrbitLocationCameraController();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * A null target becomes handle 0 in the native create call.
     */
    public CoreOrbitLocationCameraController(CorePoint targetPoint, double distance) {
        mHandle = nativeCreateWithTargetPointDistance((targetPoint != null ? targetPoint.getHandle() : 0), distance);
    }

    /**
     * Either point may be null at the Java level. Each null is sent as 0, and the native side
     * decides how to handle it.
     */
    public CoreOrbitLocationCameraController(CorePoint targetPoint, CorePoint cameraPoint) {
        mHandle = nativeCreateWithTargetPointCameraPoint((targetPoint != null ? targetPoint.getHandle() : 0), (cameraPoint != null ? cameraPoint.getHandle() : 0));
    }

    /**
     * Converts the native point handle through CorePoint's factory on every call; no Java copy is
     * kept.
     */
    public CorePoint getTargetLocation() {
        return CorePoint.createCorePointFromHandle(nativeGetTargetLocation(getHandle()));
    }

    /**
     * Getters are grouped before the setters here, but each is still a single native call on the
     * current handle.
     */
    public double getCameraDistance() {
        return nativeGetCameraDistance(getHandle());
    }

    public double getCameraHeadingOffset() {
        return nativeGetCameraHeadingOffset(getHandle());
    }

    public double getCameraPitchOffset() {
        return nativeGetCameraPitchOffset(getHandle());
    }

    public boolean isCameraDistanceInteractive() {
        return nativeIsCameraDistanceInteractive(getHandle());
    }

    public boolean isCameraHeadingOffsetInteractive() {
        return nativeIsCameraHeadingOffsetInteractive(getHandle());
    }

    public boolean isCameraPitchOffsetInteractive() {
        return nativeIsCameraPitchOffsetInteractive(getHandle());
    }

    /**
     * Min and max values are separate calls, and this class does not check that a min stays below
     * its max.
     */
    public double getMaxCameraDistance() {
        return nativeGetMaxCameraDistance(getHandle());
    }

    public double getMaxCameraHeadingOffset() {
        return nativeGetMaxCameraHeadingOffset(getHandle());
    }

    public double getMaxCameraPitchOffset() {
        return nativeGetMaxCameraPitchOffset(getHandle());
    }

    public double getMinCameraDistance() {
        return nativeGetMinCameraDistance(getHandle());
    }

    public double getMinCameraHeadingOffset() {
        return nativeGetMinCameraHeadingOffset(getHandle());
    }

    public double getMinCameraPitchOffset() {
        return nativeGetMinCameraPitchOffset(getHandle());
    }

    public void setCameraDistance(double value) {
        nativeSetCameraDistance(getHandle(), value);
    }

    public void setCameraHeadingOffset(double value) {
        nativeSetCameraHeadingOffset(getHandle(), value);
    }

    public void setCameraPitchOffset(double value) {
        nativeSetCameraPitchOffset(getHandle(), value);
    }

    /**
     * The getters are named isCamera...Interactive but these setters are named setIs...; both
     * reach native functions keyed by the same handle.
     */
    public void setIsCameraDistanceInteractive(boolean value) {
        nativeSetIsCameraDistanceInteractive(getHandle(), value);
    }

    public void setIsCameraHeadingOffsetInteractive(boolean value) {
        nativeSetIsCameraHeadingOffsetInteractive(getHandle(), value);
    }

    public void setIsCameraPitchOffsetInteractive(boolean value) {
        nativeSetIsCameraPitchOffsetInteractive(getHandle(), value);
    }

    public void setMaxCameraDistance(double value) {
        nativeSetMaxCameraDistance(getHandle(), value);
    }

    public void setMaxCameraHeadingOffset(double value) {
        nativeSetMaxCameraHeadingOffset(getHandle(), value);
    }

    public void setMaxCameraPitchOffset(double value) {
        nativeSetMaxCameraPitchOffset(getHandle(), value);
    }

    public void setMinCameraDistance(double value) {
        nativeSetMinCameraDistance(getHandle(), value);
    }

    public void setMinCameraHeadingOffset(double value) {
        nativeSetMinCameraHeadingOffset(getHandle(), value);
    }

    public void setMinCameraPitchOffset(double value) {
        nativeSetMinCameraPitchOffset(getHandle(), value);
    }

    /**
     * Passes the deltas and the duration to the native side and wraps the returned task handle.
     * This controller has no target offsets, so it has no offsets variant.
     */
    public CoreTask moveCameraAsync(double distanceDelta, double headingDelta, double pitchDelta, float duration) {
        return CoreTask.createCoreTaskFromHandle(nativeMoveCameraAsync(getHandle(), distanceDelta, headingDelta, pitchDelta, duration));
    }

    /**
     * Native token for the distance registration; 0 means nothing is registered.
     */
    private long mCameraDistanceChangedCallbackHandle;
    /**
     * A weak hold, so the caller must keep its own reference for events to keep arriving.
     */
    private WeakReference<CoreDistanceChangedCallbackListener> mCameraDistanceChangedCallbackListener;

    /**
     * Clears any earlier registration first, so a second call replaces the first and null only
     * unregisters. The helper created here from this controller is shared with the heading and
     * pitch callbacks.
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
     * Removal needs both the controller handle and the token. Clearing them afterwards makes
     * further calls do nothing.
     */
    private void disposeCameraDistanceChangedCallback() {
        if (mCameraDistanceChangedCallbackHandle != 0) {
            nativeDestroyOrbitLocationCameraControllerCameraDistanceChangedCallback(getHandle(), mCameraDistanceChangedCallbackHandle);
            mCameraDistanceChangedCallbackHandle = 0;
            mCameraDistanceChangedCallbackListener = null;
        }
    }

    /**
     * Does nothing when no listener was set or the weakly held one has been collected.
     */
    public void onCameraDistanceChanged() {
        CoreDistanceChangedCallbackListener listener = mCameraDistanceChangedCallbackListener != null ? mCameraDistanceChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.distanceChanged();
        }
    }

    /**
     * Heading offset counterpart of the distance token and listener pair.
     */
    private long mCameraHeadingOffsetChangedCallbackHandle;
    private WeakReference<CoreCameraControllerHeadingChangedCallbackListener> mCameraHeadingOffsetChangedCallbackListener;

    /**
     * Same replace-then-register order as the distance setter, reusing the shared helper when it
     * already exists.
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
     * Calls the heading-specific native removal, then resets the token and the listener.
     */
    private void disposeCameraHeadingOffsetChangedCallback() {
        if (mCameraHeadingOffsetChangedCallbackHandle != 0) {
            nativeDestroyOrbitLocationCameraControllerCameraHeadingOffsetChangedCallback(getHandle(), mCameraHeadingOffsetChangedCallbackHandle);
            mCameraHeadingOffsetChangedCallbackHandle = 0;
            mCameraHeadingOffsetChangedCallbackListener = null;
        }
    }

    /**
     * Passes the event on only while the heading listener is reachable.
     */
    public void onCameraHeadingOffsetChanged() {
        CoreCameraControllerHeadingChangedCallbackListener listener = mCameraHeadingOffsetChangedCallbackListener != null ? mCameraHeadingOffsetChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.headingChanged();
        }
    }

    /**
     * Pitch offset token and weak listener; a token of 0 marks no registration.
     */
    private long mCameraPitchOffsetChangedCallbackHandle;
    private WeakReference<CorePitchChangedCallbackListener> mCameraPitchOffsetChangedCallbackListener;

    /**
     * Unregisters any previous pitch listener before optionally registering the new one.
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
     * Resetting the token stops dispose from issuing a second native removal.
     */
    private void disposeCameraPitchOffsetChangedCallback() {
        if (mCameraPitchOffsetChangedCallbackHandle != 0) {
            nativeDestroyOrbitLocationCameraControllerCameraPitchOffsetChangedCallback(getHandle(), mCameraPitchOffsetChangedCallbackHandle);
            mCameraPitchOffsetChangedCallbackHandle = 0;
            mCameraPitchOffsetChangedCallbackListener = null;
        }
    }

    /**
     * A cleared or collected pitch listener turns this call into a no-op.
     */
    public void onCameraPitchOffsetChanged() {
        CorePitchChangedCallbackListener listener = mCameraPitchOffsetChangedCallbackListener != null ? mCameraPitchOffsetChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.pitchChanged();
        }
    }

    /**
     * Callback removals run before super.dispose, while getHandle() still returns the handle each
     * registration was made against.
     */
    @Override
    public void dispose() {
        disposeCameraDistanceChangedCallback();
        disposeCameraHeadingOffsetChangedCallback();
        disposeCameraPitchOffsetChangedCallback();
        super.dispose();
    }

    /**
     * The two native constructors back the two Java constructors; every other native method takes
     * the controller handle first.
     */
    private static native long nativeCreateWithTargetPointDistance(long targetPoint, double distance);
    private static native long nativeCreateWithTargetPointCameraPoint(long targetPoint, long cameraPoint);
    private static native long nativeGetTargetLocation(long handle);
    private static native double nativeGetCameraDistance(long handle);
    private static native double nativeGetCameraHeadingOffset(long handle);
    private static native double nativeGetCameraPitchOffset(long handle);
    private static native boolean nativeIsCameraDistanceInteractive(long handle);
    private static native boolean nativeIsCameraHeadingOffsetInteractive(long handle);
    private static native boolean nativeIsCameraPitchOffsetInteractive(long handle);
    private static native double nativeGetMaxCameraDistance(long handle);
    private static native double nativeGetMaxCameraHeadingOffset(long handle);
    private static native double nativeGetMaxCameraPitchOffset(long handle);
    private static native double nativeGetMinCameraDistance(long handle);
    private static native double nativeGetMinCameraHeadingOffset(long handle);
    private static native double nativeGetMinCameraPitchOffset(long handle);
    private static native void nativeSetCameraDistance(long handle, double value);
    private static native void nativeSetCameraHeadingOffset(long handle, double value);
    private static native void nativeSetCameraPitchOffset(long handle, double value);
    private static native void nativeSetIsCameraDistanceInteractive(long handle, boolean value);
    private static native void nativeSetIsCameraHeadingOffsetInteractive(long handle, boolean value);
    private static native void nativeSetIsCameraPitchOffsetInteractive(long handle, boolean value);
    private static native void nativeSetMaxCameraDistance(long handle, double value);
    private static native void nativeSetMaxCameraHeadingOffset(long handle, double value);
    private static native void nativeSetMaxCameraPitchOffset(long handle, double value);
    private static native void nativeSetMinCameraDistance(long handle, double value);
    private static native void nativeSetMinCameraHeadingOffset(long handle, double value);
    private static native void nativeSetMinCameraPitchOffset(long handle, double value);
    private static native long nativeMoveCameraAsync(long handle, double distanceDelta, double headingDelta, double pitchDelta, float duration);
    private static native long nativeSetCameraDistanceChangedCallback(long handle, long helper);
    private static native void nativeDestroyOrbitLocationCameraControllerCameraDistanceChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetCameraHeadingOffsetChangedCallback(long handle, long helper);
    private static native void nativeDestroyOrbitLocationCameraControllerCameraHeadingOffsetChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetCameraPitchOffsetChangedCallback(long handle, long helper);
    private static native void nativeDestroyOrbitLocationCameraControllerCameraPitchOffsetChangedCallback(long handle, long callbackHandle);
}
