/*
 * Wraps a native point geometry handle. Constructors build x-y and x-y-z points; static factories
 * build points with an m value, with or without z. Coordinates are read from native code on each
 * getter call, and this class has no setters; CorePointBuilder provides them.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CorePoint extends CoreGeometry {
    protected CorePoint() {
    }

    /**
     * Adopts an existing handle; 0 gives null.
     */
    public static CorePoint createCorePointFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CorePoint instance = new CorePoint();
        instance.mHandle = handle;
        return instance;
    }

    public CorePoint(double x, double y, CoreSpatialReference spatialReference) {
        // A null spatial reference is sent to native code as handle 0.
        mHandle = nativeCreateWithXYSpatialReference(x, y, (spatialReference != null ? spatialReference.getHandle() : 0));
    }

    public CorePoint(double x, double y, double z, CoreSpatialReference spatialReference) {
        mHandle = nativeCreateWithXYZSpatialReference(x, y, z, (spatialReference != null ? spatialReference.getHandle() : 0));
    }

    /**
     * Unlike the constructors, the m variants go through createCorePointFromHandle, so a native
     * result of 0 makes them return null.
     */
    public static CorePoint createWithMSpatialReference(double x, double y, double m, CoreSpatialReference spatialReference) {
        return CorePoint.createCorePointFromHandle(nativeCreateWithMSpatialReference(x, y, m, (spatialReference != null ? spatialReference.getHandle() : 0)));
    }

    public static CorePoint createWithZMSpatialReference(double x, double y, double z, double m, CoreSpatialReference spatialReference) {
        return CorePoint.createCorePointFromHandle(nativeCreateWithZMSpatialReference(x, y, z, m, (spatialReference != null ? spatialReference.getHandle() : 0)));
    }

    public double getX() {
        return nativeGetX(getHandle());
    }

    public double getY() {
        return nativeGetY(getHandle());
    }

    public double getZ() {
        return nativeGetZ(getHandle());
    }

    /**
     * Returns whatever native code reports as the m value; no check is made here that the point
     * was built with one.
     */
    public double getM() {
        return nativeGetM(getHandle());
    }

    private static native long nativeCreateWithXYSpatialReference(double x, double y, long spatialReference);
    private static native long nativeCreateWithXYZSpatialReference(double x, double y, double z, long spatialReference);
    private static native long nativeCreateWithMSpatialReference(double x, double y, double m, long spatialReference);
    private static native long nativeCreateWithZMSpatialReference(double x, double y, double z, double m, long spatialReference);
    private static native double nativeGetX(long handle);
    private static native double nativeGetY(long handle);
    private static native double nativeGetZ(long handle);
    private static native double nativeGetM(long handle);
}
