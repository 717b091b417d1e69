/*
 * Wraps a native viewshed anchored at a point, addressed through mHandle. It can be built from a
 * camera plus distance limits, or from an explicit point, heading, pitch, field angles and
 * distance limits. Afterwards heading, pitch and location are read and written through native
 * calls, and updateFromCamera hands a camera to native code. Object arguments cross as handles,
 * and null is sent as 0.
 */
package com.sytenix.internal.jni;

public class CoreLocationViewshed extends CoreViewshed {

    /**
     * Leaves mHandle for the factory below to set instead of creating a native object.
     */
    private CoreLocationViewshed() {
    }

    public CoreLocationViewshed(CoreCamera camera, double minDistance, double maxDistance) {
        mHandle = nativeCreateWithCameraMinDistances(camera != null ? camera.getHandle(): 0, minDistance, maxDistance);
    }

    /**
     * The arguments go to native code in the same order. No range check is made here, so values
     * are passed through exactly as given.
     */
    public CoreLocationViewshed(CorePoint location, double heading, double pitch, double horizontalAngle, double verticalAngle, double minDistance, double maxDistance) {
        mHandle = nativeCreateWithLocation(location != null ? location.getHandle(): 0, heading, pitch, horizontalAngle, verticalAngle, minDistance, maxDistance);
    }

    private static native long nativeCreateWithCameraMinDistances(long cameraHandle, double minDistance, double maxDistance);
    private static native long nativeCreateWithLocation(long locationHandle, double heading, double pitch, double horizontalAngle, double verticalAngle, double minDistance, double maxDistance);
    private static native double nativeGetHeading(long handle);
    private static native long nativeGetLocation(long handle);
    private static native double nativeGetPitch(long handle);
    private static native void nativeSetHeading(long handle, double heading);
    private static native void nativeSetLocation(long handle, long locationHandle);
    private static native void nativeSetPitch(long handle, double pitch);
    private static native void nativeUpdateFromCamera(long handle, long cameraHandle);

    /**
     * Returns null for 0. Otherwise the blank instance takes over the handle, after destroying any
     * handle it already held.
     */
    public static CoreLocationViewshed createCoreLocationViewshedFromHandle(long handle) {
        if (handle != 0) {
            CoreLocationViewshed result = new CoreLocationViewshed();
            if (result.getHandle() != 0) {
                nativeDestroy(result.getHandle());
            }
            result.mHandle = handle;
            return result;
        }

        return null;
    }

    public double getHeading() {
        return nativeGetHeading(getHandle());
    }

    public CorePoint getLocation() {
        return CorePoint.createCorePointFromHandle(nativeGetLocation(getHandle()));
    }

    public double getPitch() {
        return nativeGetPitch(getHandle());
    }

    /**
     * Heading and pitch are plain doubles passed through unchanged, without any conversion on the
     * Java side.
     */
    public void setHeading(double heading) {
        nativeSetHeading(getHandle(), heading);
    }

    public void setLocation(CorePoint location) {
        nativeSetLocation(getHandle(), location != null ? location.getHandle(): 0);
    }

    public void setPitch(double pitch) {
        nativeSetPitch(getHandle(), pitch);
    }

    public void updateFromCamera(CoreCamera camera) {
        nativeUpdateFromCamera(getHandle(), camera != null ? camera.getHandle(): 0);
    }


}
