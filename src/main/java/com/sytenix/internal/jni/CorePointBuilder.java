/*
 * Mutable counterpart of CorePoint, wrapping a native point builder handle. It starts from an
 * existing point or as an empty builder in a spatial reference. Every setter and operation changes
 * the native builder at once, and getters read its current values back; nothing is cached in Java.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CorePointBuilder extends CoreGeometryBuilder {
    protected CorePointBuilder() {
    }

    /**
     * Adopts an existing handle; 0 gives null.
     */
    public static CorePointBuilder createCorePointBuilderFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CorePointBuilder instance = new CorePointBuilder();
        instance.mHandle = handle;
        return instance;
    }

    public CorePointBuilder(CorePoint point) {
        // A null point is sent to native code as handle 0, as is a null spatial reference in the
        // next constructor.
        mHandle = nativeCreateWithPoint((point != null ? point.getHandle() : 0));
    }

    public CorePointBuilder(CoreSpatialReference spatialReference) {
        mHandle = nativeCreateWithSpatialReference((spatialReference != null ? spatialReference.getHandle() : 0));
    }

    public double getX() {
        return nativeGetX(getHandle());
    }

    public void setX(double value) {
        nativeSetX(getHandle(), value);
    }

    public double getY() {
        return nativeGetY(getHandle());
    }

    public void setY(double value) {
        nativeSetY(getHandle(), value);
    }

    public double getZ() {
        return nativeGetZ(getHandle());
    }

    public void setZ(double value) {
        nativeSetZ(getHandle(), value);
    }

    public double getM() {
        return nativeGetM(getHandle());
    }

    public void setM(double value) {
        nativeSetM(getHandle(), value);
    }

    /**
     * The three normalize calls change the builder in place and return nothing; the result is read
     * back through the getters.
     */
    public void normalize() {
        nativeNormalize(getHandle());
    }

    public void normalizeToEnvelope(CoreEnvelope envelope) {
        // A null envelope is sent as handle 0.
        nativeNormalizeToEnvelope(getHandle(), (envelope != null ? envelope.getHandle() : 0));
    }

    public void normalizeToPointClosestTo(CorePoint target) {
        // A null target is sent as handle 0.
        nativeNormalizeToPointClosestTo(getHandle(), (target != null ? target.getHandle() : 0));
    }

    public void offsetBy(double offsetX, double offsetY) {
        // Shifts x and y by the given amounts in native code; z and m are not passed.
        nativeOffsetBy(getHandle(), offsetX, offsetY);
    }

    public void replaceGeometry(CorePoint geometry) {
        // Replaces the builder's point with the given one; a null geometry is sent as handle 0.
        nativeReplaceGeometry(getHandle(), (geometry != null ? geometry.getHandle() : 0));
    }

    public void setXY(double x, double y) {
        // Sets both coordinates in one native call instead of separate setX and setY calls.
        nativeSetXY(getHandle(), x, y);
    }

    private static native long nativeCreateWithPoint(long point);
    private static native long nativeCreateWithSpatialReference(long spatialReference);
    private static native double nativeGetX(long handle);
    private static native void nativeSetX(long handle, double value);
    private static native double nativeGetY(long handle);
    private static native void nativeSetY(long handle, double value);
    private static native double nativeGetZ(long handle);
    private static native void nativeSetZ(long handle, double value);
    private static native double nativeGetM(long handle);
    private static native void nativeSetM(long handle, double value);
    private static native void nativeNormalize(long handle);
    private static native void nativeNormalizeToEnvelope(long handle, long envelope);
    private static native void nativeNormalizeToPointClosestTo(long handle, long target);
    private static native void nativeOffsetBy(long handle, double offsetX, double offsetY);
    private static native void nativeReplaceGeometry(long handle, long geometry);
    private static native void nativeSetXY(long handle, double x, double y);
}
