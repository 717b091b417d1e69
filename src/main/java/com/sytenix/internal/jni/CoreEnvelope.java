/*
 * Java wrapper for a native envelope geometry. Constructors and static factories pass coordinates,
 * and the handles of points and spatial references, to native creators. Each getter forwards the
 * stored handle to a native accessor and returns its value. Point results come back as new
 * CorePoint wrappers, and a null argument object is always sent as handle 0. The handle lives in
 * mHandle, inherited from CoreGeometry.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreEnvelope extends CoreGeometry {
    protected CoreEnvelope() {
    }

    /**
     * Wraps an existing handle without creating a native object; handle 0 yields null, so callers
     * of the native creators get null rather than an empty wrapper.
     */
    public static CoreEnvelope createCoreEnvelopeFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreEnvelope instance = new CoreEnvelope();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Null points are passed as handle 0, and the handle the native creator returns is stored
     * without a zero check, so a 0 result leaves a wrapper with handle 0 rather than null.
     */
    public CoreEnvelope(CorePoint min, CorePoint max) {
        mHandle = nativeCreateWithMinMax((min != null ? min.getHandle() : 0), (max != null ? max.getHandle() : 0));
    }

    public CoreEnvelope(double xMin, double yMin, double xMax, double yMax, CoreSpatialReference spatialReference) {
        mHandle = nativeCreateWithXMinYMinXMaxYMaxSpatialReference(xMin, yMin, xMax, yMax, (spatialReference != null ? spatialReference.getHandle() : 0));
    }

    public CoreEnvelope(double xMin, double yMin, double xMax, double yMax, double zMin, double zMax, CoreSpatialReference spatialReference) {
        mHandle = nativeCreateWithXMinYMinXMaxYMaxZMinZMaxSpatialReference(xMin, yMin, xMax, yMax, zMin, zMax, (spatialReference != null ? spatialReference.getHandle() : 0));
    }

    public CoreEnvelope(CorePoint center, double width, double height) {
        mHandle = nativeCreateWithCenterWidthHeight((center != null ? center.getHandle() : 0), width, height);
    }

    public CoreEnvelope(CorePoint center, double width, double height, double depth) {
        mHandle = nativeCreateWithCenterWidthHeightDepth((center != null ? center.getHandle() : 0), width, height, depth);
    }

    /**
     * A constructor with these parameter types could not coexist with the z constructor, which has
     * the same signature, so m values go through this factory; a 0 native result becomes null.
     */
    public static CoreEnvelope createWithMSpatialReference(double xMin, double yMin, double xMax, double yMax, double mMin, double mMax, CoreSpatialReference spatialReference) {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeCreateWithMSpatialReference(xMin, yMin, xMax, yMax, mMin, mMax, (spatialReference != null ? spatialReference.getHandle() : 0)));
    }

    /**
     * Sets both the z and m ranges; like the m factory, it returns null when the native creator
     * yields 0.
     */
    public static CoreEnvelope createWithZMSpatialReference(double xMin, double yMin, double xMax, double yMax, double zMin, double zMax, double mMin, double mMax, CoreSpatialReference spatialReference) {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeCreateWithZMSpatialReference(xMin, yMin, xMax, yMax, zMin, zMax, mMin, mMax, (spatialReference != null ? spatialReference.getHandle() : 0)));
    }

    /**
     * Each call wraps a fresh CorePoint around the returned handle, or returns null if that handle
     * is 0.
     */
    public CorePoint getCenter() {
        return CorePoint.createCorePointFromHandle(nativeGetCenter(getHandle()));
    }

    public double getDepth() {
        return nativeGetDepth(getHandle());
    }

    public double getHeight() {
        return nativeGetHeight(getHandle());
    }

    public double getWidth() {
        return nativeGetWidth(getHandle());
    }

    /**
     * Nothing is cached in Java; each getter crosses JNI with the current handle.
     */
    public double getXMin() {
        return nativeGetXMin(getHandle());
    }

    public double getYMin() {
        return nativeGetYMin(getHandle());
    }

    public double getXMax() {
        return nativeGetXMax(getHandle());
    }

    public double getYMax() {
        return nativeGetYMax(getHandle());
    }

    public double getZMin() {
        return nativeGetZMin(getHandle());
    }

    public double getZMax() {
        return nativeGetZMax(getHandle());
    }

    public double getMMin() {
        return nativeGetMMin(getHandle());
    }

    public double getMMax() {
        return nativeGetMMax(getHandle());
    }

    /**
     * Native creators return a new handle as a long; object arguments arrive as handles, with 0
     * standing for null.
     */
    private static native long nativeCreateWithMinMax(long min, long max);
    private static native long nativeCreateWithXMinYMinXMaxYMaxSpatialReference(double xMin, double yMin, double xMax, double yMax, long spatialReference);
    private static native long nativeCreateWithXMinYMinXMaxYMaxZMinZMaxSpatialReference(double xMin, double yMin, double xMax, double yMax, double zMin, double zMax, long spatialReference);
    private static native long nativeCreateWithCenterWidthHeight(long center, double width, double height);
    private static native long nativeCreateWithCenterWidthHeightDepth(long center, double width, double height, double depth);
    private static native long nativeCreateWithMSpatialReference(double xMin, double yMin, double xMax, double yMax, double mMin, double mMax, long spatialReference);
    private static native long nativeCreateWithZMSpatialReference(double xMin, double yMin, double xMax, double yMax, double zMin, double zMax, double mMin, double mMax, long spatialReference);
    private static native long nativeGetCenter(long handle);
    private static native double nativeGetDepth(long handle);
    private static native double nativeGetHeight(long handle);
    private static native double nativeGetWidth(long handle);
    private static native double nativeGetXMin(long handle);
    private static native double nativeGetYMin(long handle);
    private static native double nativeGetXMax(long handle);
    private static native double nativeGetYMax(long handle);
    private static native double nativeGetZMin(long handle);
    private static native double nativeGetZMax(long handle);
    private static native double nativeGetMMin(long handle);
    private static native double nativeGetMMax(long handle);
}
