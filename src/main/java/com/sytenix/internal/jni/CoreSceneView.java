/*
 * Extends the base geo view wrapper with scene view operations on one native scene view: lighting
 * and sky effects, field of view, camera placement, the scene itself, interaction updates and
 * conversions between screen and location. Each call passes getHandle() and argument handles,
 * sending null wrappers as 0, enums as integer codes and screen coordinates as double arrays.
 * Returned handles are wrapped in their Java types. A total memory callback follows the weak
 * listener and shared helper pattern, and dispose removes it before the base disposal.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;

public class CoreSceneView extends CoreGeoView {
    protected CoreSceneView() {
    }

    /**
     * Adopts an existing native scene view handle; a 0 handle gives null.
     */
    public static CoreSceneView createCoreSceneViewFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreSceneView instance = new CoreSceneView();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Creates a native scene view with the given size and density. pulseThread must not be null,
     * because its integer code is read.
     */
    public CoreSceneView(int width, int height, float density, CorePulseThread pulseThread) {
        mHandle = nativeCreateWithWidthHeightDensityPulseThread(width, height, density, pulseThread.getValue());
    }

    /**
     * The returned color handle is wrapped through CoreColor.createFromHandle. In the setter, a
     * null color is sent as 0.
     */
    public CoreColor getAmbientLightColor() {
        return CoreColor.createFromHandle(nativeGetAmbientLightColor(getHandle()));
    }

    public void setAmbientLightColor(CoreColor color) {
        nativeSetAmbientLightColor(getHandle(), (color != null ? color.getHandle() : 0));
    }

    public CoreVector getAnalysisOverlays() {
        return CoreVector.createCoreVectorFromHandle(nativeGetAnalysisOverlays(getHandle()));
    }

    public CoreVector getImageOverlays() {
        return CoreVector.createCoreVectorFromHandle(nativeGetImageOverlays(getHandle()));
    }

    /**
     * Effect settings travel as integer codes. The getter maps the code back with fromValue, and
     * the setter needs a non-null value for getValue().
     */
    public CoreAtmosphereEffect getAtmosphereEffect() {
        return CoreAtmosphereEffect.fromValue(nativeGetAtmosphereEffect(getHandle()));
    }

    public void setAtmosphereEffect(CoreAtmosphereEffect value) {
        nativeSetAtmosphereEffect(getHandle(), value.getValue());
    }

    public CoreCameraController getCameraController() {
        return CoreCameraController.createFromHandle(nativeGetCameraController(getHandle()));
    }

    public void setCameraController(CoreCameraController value) {
        nativeSetCameraController(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreCamera getCurrentViewpointCamera() {
        return CoreCamera.createCoreCameraFromHandle(nativeGetCurrentViewpointCamera(getHandle()));
    }

    public double getFieldOfView() {
        return nativeGetFieldOfView(getHandle());
    }

    public void setFieldOfView(double value) {
        nativeSetFieldOfView(getHandle(), value);
    }

    public double getFieldOfViewDistortionRatio() {
        return nativeGetFieldOfViewDistortionRatio(getHandle());
    }

    public CoreScene getScene() {
        return CoreScene.createCoreSceneFromHandle(nativeGetScene(getHandle()));
    }

    public void setScene(CoreScene value) {
        nativeSetScene(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSpaceEffect getSpaceEffect() {
        return CoreSpaceEffect.fromValue(nativeGetSpaceEffect(getHandle()));
    }

    public void setSpaceEffect(CoreSpaceEffect value) {
        nativeSetSpaceEffect(getHandle(), value.getValue());
    }

    public CoreLightingMode getSunLighting() {
        return CoreLightingMode.fromValue(nativeGetSunLighting(getHandle()));
    }

    public void setSunLighting(CoreLightingMode value) {
        nativeSetSunLighting(getHandle(), value.getValue());
    }

    public CoreDateTime getSunTime() {
        return CoreDateTime.createCoreDateTimeFromHandle(nativeGetSunTime(getHandle()));
    }

    public void setSunTime(CoreDateTime value) {
        nativeSetSunTime(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public void interactionActivateFlick() {
        nativeInteractionActivateFlick(getHandle());
    }

    /**
     * The array goes to the native method unchanged, with no length check on the Java side.
     */
    public void interactionSetOrigin(double[] screenCoordinate) {
        nativeInteractionSetOrigin(getHandle(), screenCoordinate);
    }

    public void interactionUpdatePanOrigin(double x, double y) {
        nativeInteractionUpdatePanOrigin(getHandle(), x, y);
    }

    public void interactionUpdateRotateAroundOrigin(double headingDelta, double pitchDelta) {
        nativeInteractionUpdateRotateAroundOrigin(getHandle(), headingDelta, pitchDelta);
    }

    public void interactionUpdateZoomToOrigin(double factor) {
        nativeInteractionUpdateZoomToOrigin(getHandle(), factor);
    }

    public CoreLocationToScreenResult locationToScreen(CorePoint point) {
        return CoreLocationToScreenResult.createCoreLocationToScreenResultFromHandle(nativeLocationToScreen(getHandle(), (point != null ? point.getHandle() : 0)));
    }

    public CorePoint screenToBaseSurface(double[] screenCoordinate) {
        return CorePoint.createCorePointFromHandle(nativeScreenToBaseSurface(getHandle(), screenCoordinate));
    }

    /**
     * Unlike screenToBaseSurface, which returns a point directly, this returns a task wrapper for
     * an asynchronous result.
     */
    public CoreTask screenToLocationAsync(double[] screenCoordinate) {
        return CoreTask.createCoreTaskFromHandle(nativeScreenToLocationAsync(getHandle(), screenCoordinate));
    }

    /**
     * Sets the angle and the distortion ratio in one native call; the ratio has no separate setter
     * in this class.
     */
    public void setFieldOfViewAndDistortionRatio(double angle, double distortionRatio) {
        nativeSetFieldOfViewAndDistortionRatio(getHandle(), angle, distortionRatio);
    }

    /**
     * The lens intrinsics are passed as floats. deviceOrientation must not be null, because its
     * integer code is sent.
     */
    public void setFieldOfViewFromLensIntrinsics(float xFocalLength, float yFocalLength, float xPrincipal, float yPrincipal, float xImageSize, float yImageSize, CoreDeviceOrientation deviceOrientation) {
        nativeSetFieldOfViewFromLensIntrinsics(getHandle(), xFocalLength, yFocalLength, xPrincipal, yPrincipal, xImageSize, yImageSize, deviceOrientation.getValue());
    }

    public void setTotalMemory(long totalMemory) {
        nativeSetTotalMemory(getHandle(), totalMemory);
    }

    /**
     * There are three ways to place the camera: this immediate setter, an async version that
     * returns a task, and a timed version that takes a duration. In each, a null camera is sent as
     * 0.
     */
    public void setViewpointCamera(CoreCamera camera) {
        nativeSetViewpointCamera(getHandle(), (camera != null ? camera.getHandle() : 0));
    }

    public CoreTask setViewpointCameraAsync(CoreCamera camera) {
        return CoreTask.createCoreTaskFromHandle(nativeSetViewpointCameraAsync(getHandle(), (camera != null ? camera.getHandle() : 0)));
    }

    public CoreTask setViewpointCameraWithDurationAsync(CoreCamera camera, float duration) {
        return CoreTask.createCoreTaskFromHandle(nativeSetViewpointCameraWithDurationAsync(getHandle(), (camera != null ? camera.getHandle() : 0), duration));
    }

    /**
     * Native registration handle for the total memory callback; 0 when no registration is active.
     */
    private long mTotalMemoryCallbackHandle;
    /**
     * Held weakly so the view does not keep the listener alive; callers must keep their own strong
     * reference.
     */
    private WeakReference<CoreTotalMemoryRequestCallbackCallbackListener> mTotalMemoryCallbackListener;

    /**
     * Replaces any earlier registration, and null only unregisters. The helper field from the base
     * view is created on first use and reused after that.
     */
    public void setTotalMemoryCallback(CoreTotalMemoryRequestCallbackCallbackListener listener) {
        disposeTotalMemoryCallback();
        if (listener != null) {
            mTotalMemoryCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mTotalMemoryCallbackHandle = nativeSetTotalMemoryCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Removes the native registration using the current view handle, then clears both fields. Does
     * nothing if no callback is registered.
     */
    private void disposeTotalMemoryCallback() {
        if (mTotalMemoryCallbackHandle != 0) {
            nativeDestroySceneViewTotalMemoryCallback(getHandle(), mTotalMemoryCallbackHandle);
            mTotalMemoryCallbackHandle = 0;
            mTotalMemoryCallbackListener = null;
        }
    }

    /**
     * Takes no arguments. It notifies the listener only while the listener is still reachable and
     * otherwise drops the call.
     */
    public void onTotalMemory() {
        CoreTotalMemoryRequestCallbackCallbackListener listener = mTotalMemoryCallbackListener != null ? mTotalMemoryCallbackListener.get() : null;
        if (listener != null) {
            listener.totalMemoryRequestCallback();
        }
    }

    @Override
    public void dispose() {
        // The callback is removed before the base disposal, while getHandle() still gives the
        // handle that native removal needs. Repeated calls find no registration and skip this
        // step.
        disposeTotalMemoryCallback();
        super.dispose();
    }

    private static native long nativeCreateWithWidthHeightDensityPulseThread(int width, int height, float density, int pulseThread);
    private static native long nativeGetAmbientLightColor(long handle);
    private static native void nativeSetAmbientLightColor(long handle, long color);
    private static native long nativeGetAnalysisOverlays(long handle);
    private static native long nativeGetImageOverlays(long handle);
    private static native int nativeGetAtmosphereEffect(long handle);
    private static native void nativeSetAtmosphereEffect(long handle, int value);
    private static native long nativeGetCameraController(long handle);
    private static native void nativeSetCameraController(long handle, long value);
    private static native long nativeGetCurrentViewpointCamera(long handle);
    private static native double nativeGetFieldOfView(long handle);
    private static native void nativeSetFieldOfView(long handle, double value);
    private static native double nativeGetFieldOfViewDistortionRatio(long handle);
    private static native long nativeGetScene(long handle);
    private static native void nativeSetScene(long handle, long value);
    private static native int nativeGetSpaceEffect(long handle);
    private static native void nativeSetSpaceEffect(long handle, int value);
    private static native int nativeGetSunLighting(long handle);
    private static native void nativeSetSunLighting(long handle, int value);
    private static native long nativeGetSunTime(long handle);
    private static native void nativeSetSunTime(long handle, long value);
    private static native void nativeInteractionActivateFlick(long handle);
    private static native void nativeInteractionSetOrigin(long handle, double[] screenCoordinate);
    private static native void nativeInteractionUpdatePanOrigin(long handle, double x, double y);
    private static native void nativeInteractionUpdateRotateAroundOrigin(long handle, double headingDelta, double pitchDelta);
    private static native void nativeInteractionUpdateZoomToOrigin(long handle, double factor);
    private static native long nativeLocationToScreen(long handle, long point);
    private static native long nativeScreenToBaseSurface(long handle, double[] screenCoordinate);
    private static native long nativeScreenToLocationAsync(long handle, double[] screenCoordinate);
    private static native void nativeSetFieldOfViewAndDistortionRatio(long handle, double angle, double distortionRatio);
    private static native void nativeSetFieldOfViewFromLensIntrinsics(long handle, float xFocalLength, float yFocalLength, float xPrincipal, float yPrincipal, float xImageSize, float yImageSize, int deviceOrientation);
    private static native void nativeSetTotalMemory(long handle, long totalMemory);
    private static native void nativeSetViewpointCamera(long handle, long camera);
    private static native long nativeSetViewpointCameraAsync(long handle, long camera);
    private static native long nativeSetViewpointCameraWithDurationAsync(long handle, long camera, float duration);
    private static native long nativeSetTotalMemoryCallback(long handle, long helper);
    private static native void nativeDestroySceneViewTotalMemoryCallback(long handle, long callbackHandle);
}
