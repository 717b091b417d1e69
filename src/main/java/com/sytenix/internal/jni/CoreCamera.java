/*
 * Wraps a native camera position and orientation behind a long handle. Constructors build it from
 * coordinates plus heading, pitch and roll, from a point, from a look-at point and distance, or
 * from a transformation matrix. Each movement or rotation method hands the current handle to
 * native code and wraps the returned handle in a new CoreCamera through
 * createCoreCameraFromHandle. Object arguments cross the boundary as their handles, with null sent
 * as 0. close, dispose and the finalizer all end in disposeInner, which destroys the handle once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreCamera implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;
    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Each create native returns the new camera's handle, which the constructors below store
     * directly in mHandle.
     */
    private static native long nativeCreateWithLatLongAltitudeHeadingPitchRoll(double latitude, double longitude, double altitude, double heading, double pitch, double roll);

    private static native long nativeCreateWithLocationHeadingPitchRoll(long location, double heading, double pitch, double roll);

    private static native long nativeCreateWithLookAtPointDistanceHeadingPitchRoll(long lookAtPoint, double distance, double heading, double pitch, double roll);

    private static native long nativeCreateWithTransformationMatrix(long initialTransformationMatrix);

    public static native void nativeDestroy(long handle);

    private static native long nativeElevate(long handle, double targetAltitude);

    private static native boolean nativeEquals(long handle, long other);

    private static native double nativeGetHeading(long handle);

    private static native long nativeGetLocation(long handle);

    private static native double nativeGetPitch(long handle);

    private static native double nativeGetRoll(long handle);

    private static native long nativeGetTransformationMatrix(long handle);

    private static native long nativeMoveForward(long handle, double distance);

    private static native long nativeMoveTo(long handle, long newPosition);

    private static native long nativeMoveToward(long handle, long target, double distance);

    private static native long nativeRotateAround(long handle, long target, double targetHeading, double targetPitch, double targetRoll);

    private static native long nativeRotateTo(long handle, double targetHeading, double targetPitch, double targetRoll);

    private static native long nativeZoomToward(long handle, long target, double distance);

    @Override
    public void close() {
        dispose();
    }

    /**
     * Leaves the handle at 0. This is the form createCoreCameraFromHandle uses before assigning a
     * real handle, and calling accessors on it passes 0 to native code.
     */
    public CoreCamera() {}

    /**
     * Constructs a Camera with the given latitude, longitude, altitude, heading,
     * pitch and roll parameters.
     *
     * @param latitude Latitude of the location.
     * @param longitude Longitude of the location.
     * @param altitude Altitude of the location.
     * @param heading The heading.
     * @param pitch The pitch.
     * @param roll The roll.
     */
    public CoreCamera(double latitude, double longitude, double altitude, double heading, double pitch, double roll) {
        mHandle = nativeCreateWithLatLongAltitudeHeadingPitchRoll(latitude, longitude, altitude, heading, pitch, roll);
    }

    /**
     * Constructs a Camera with the given location, heading, pitch and roll parameters.
     *
     * @param location Location of camera.
     * @param heading The heading.
     * @param pitch The pitch.
     * @param roll The roll.
     */
    public CoreCamera(CorePoint location, double heading, double pitch, double roll) {
        // A null location is sent as handle 0, leaving the outcome to native code.
        mHandle = nativeCreateWithLocationHeadingPitchRoll(((location) != null ? location.getHandle() : 0), heading, pitch, roll);
    }

    /**
     * Constructs a Camera looking at the given point from the given distance, with
     * heading, pitch and roll parameters.
     *
     * @param center Center of view.
     * @param distance Distance.
     * @param heading Heading.
     * @param pitch Pitch.
     * @param roll Roll.
     */
    public CoreCamera(CorePoint center, double distance, double heading, double pitch, double roll) {
        mHandle = nativeCreateWithLookAtPointDistanceHeadingPitchRoll(((center) != null ? center.getHandle() : 0), distance, heading, pitch, roll);
    }

    /**
     * Constructs a Camera with the given transformation matrix.
     *
     * @param matrix The transformation matrix.
     */
    public CoreCamera(CoreTransformationMatrix matrix) {
        mHandle = nativeCreateWithTransformationMatrix(((matrix) != null ? matrix.getHandle() : 0));
    }

    public CoreCamera elevate(double targetAltitude) {
        // The result is a separate wrapper around the handle that native code returns. If that
        // handle is 0 the method returns null, so chained calls need a null check.
        return createCoreCameraFromHandle(nativeElevate(getHandle(), targetAltitude));
    }

    public boolean equals(CoreCamera camera) {
        // Compares through native code by handle, with a null camera sent as 0.
        return nativeEquals(getHandle(), ((camera) != null ? camera.getHandle() : 0));
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreCamera.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }

    public double getHeading() {
        return nativeGetHeading(getHandle());
    }

    public CorePoint getLocation() {
        // Each call builds a new CorePoint wrapper from the returned handle, so repeated calls
        // give distinct Java objects; a zero handle gives null.
        return CorePoint.createCorePointFromHandle(nativeGetLocation(getHandle()));
    }

    public double getPitch() {
        return nativeGetPitch(getHandle());
    }

    public double getRoll() {
        return nativeGetRoll(getHandle());
    }

    public CoreTransformationMatrix getTransformationMatrix() {
        // Like getLocation, builds a new wrapper on each call, and a zero handle gives null.
        return CoreTransformationMatrix.createCoreTransformationMatrixFromHandle(nativeGetTransformationMatrix(getHandle()));
    }

    public CoreCamera moveForward(double amount) {
        return createCoreCameraFromHandle(nativeMoveForward(getHandle(), amount));
    }

    public CoreCamera moveTo(CorePoint newPosition) {
        // A null newPosition becomes handle 0. The returned camera is a new wrapper, or null when
        // native code returns 0.
        return createCoreCameraFromHandle(nativeMoveTo(getHandle(), ((newPosition) != null ? newPosition.getHandle() : 0)));
    }

    public CoreCamera moveToward(CorePoint target, double amount) {
        return createCoreCameraFromHandle(nativeMoveToward(getHandle(), ((target) != null ? target.getHandle() : 0), amount));
    }

    public CoreCamera rotateAround(CorePoint target, double targetHeading, double targetPitch, double targetRoll) {
        // The target and three angles go to native code in the order heading, pitch, roll,
        // matching the constructors' parameter order.
        return createCoreCameraFromHandle(nativeRotateAround(getHandle(), ((target) != null ? target.getHandle() : 0), targetHeading, targetPitch, targetRoll));
    }

    public CoreCamera rotateTo(double targetHeading, double targetPitch, double targetRoll) {
        return createCoreCameraFromHandle(nativeRotateTo(getHandle(), targetHeading, targetPitch, targetRoll));
    }

    public CoreCamera zoomToward(CorePoint target, double amount) {
        return createCoreCameraFromHandle(nativeZoomToward(getHandle(), ((target) != null ? target.getHandle() : 0), amount));
    }

    public void dispose() {
        disposeInner();
    }

    public static CoreCamera createCoreCameraFromHandle(long handle) {
        CoreCamera object = null;

        if (handle != 0) {
            // The no-argument constructor leaves mHandle at 0, so the destroy branch below is
            // skipped and the wrapper simply adopts the given handle.
            object = new CoreCamera();

            if (object.mHandle != 0)
                nativeDestroy(object.mHandle);

            object.mHandle = handle;
        }

        return object;
    }

    private void disposeInner() {
        // The compare-and-set lets exactly one of close, dispose or the finalizer destroy the
        // handle. The handle is then zeroed, so later accessors send 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }

            mHandle = 0;
        }
    }
}
