/*
 * Java wrapper for a native envelope builder. Constructors seed it from an envelope, a spatial
 * reference, or a center with sizes. Setters and editing methods forward values to the native
 * object behind mHandle, and getters read them back. Every call passes the stored handle first,
 * object arguments travel as handles with null sent as 0, and adjustForWrapAround and getCenter
 * return fresh wrappers, or null when the native result is 0. No values are kept in Java, so all
 * state the methods share lives in the native object.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreEnvelopeBuilder extends CoreGeometryBuilder {
    protected CoreEnvelopeBuilder() {
    }

    /**
     * Wraps an existing builder handle without creating a native object; handle 0 yields null.
     */
    public static CoreEnvelopeBuilder createCoreEnvelopeBuilderFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreEnvelopeBuilder instance = new CoreEnvelopeBuilder();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * A null envelope sends handle 0 to the native creator, and the returned handle is stored
     * without the zero check the factory makes.
     */
    public CoreEnvelopeBuilder(CoreEnvelope envelope) {
        mHandle = nativeCreateWithEnvelope((envelope != null ? envelope.getHandle() : 0));
    }

    public CoreEnvelopeBuilder(CoreSpatialReference spatialReference) {
        mHandle = nativeCreateWithSpatialReference((spatialReference != null ? spatialReference.getHandle() : 0));
    }

    /**
     * Center-based constructors forward width and height, plus depth in the four-argument form,
     * with a null center sent as handle 0.
     */
    public CoreEnvelopeBuilder(CorePoint center, double width, double height) {
        mHandle = nativeCreateWithCenterWidthHeight((center != null ? center.getHandle() : 0), width, height);
    }

    public CoreEnvelopeBuilder(CorePoint center, double width, double height, double depth) {
        mHandle = nativeCreateWithCenterWidthHeightDepth((center != null ? center.getHandle() : 0), width, height, depth);
    }

    /**
     * Builds a CoreEnvelope from the native result while leaving mHandle untouched; a 0 result
     * becomes null.
     */
    public CoreEnvelope adjustForWrapAround() {
        return CoreEnvelope.createCoreEnvelopeFromHandle(nativeAdjustForWrapAround(getHandle()));
    }

    /**
     * Each single-bound setter sends one value, while setXY, setZ and setM below send four values
     * or a pair in one call.
     */
    public void setXMin(double value) {
        nativeSetXMin(getHandle(), value);
    }

    public void setXMax(double value) {
        nativeSetXMax(getHandle(), value);
    }

    public void setYMin(double value) {
        nativeSetYMin(getHandle(), value);
    }

    public void setYMax(double value) {
        nativeSetYMax(getHandle(), value);
    }

    public void setZMin(double value) {
        nativeSetZMin(getHandle(), value);
    }

    public void setZMax(double value) {
        nativeSetZMax(getHandle(), value);
    }

    public void setMMin(double value) {
        nativeSetMMin(getHandle(), value);
    }

    public void setMMax(double value) {
        nativeSetMMax(getHandle(), value);
    }

    /**
     * Each call wraps a fresh CorePoint around the returned handle, or returns null if it is 0.
     */
    public CorePoint getCenter() {
        return CorePoint.createCorePointFromHandle(nativeGetCenter(getHandle()));
    }

    /**
     * A null point is sent as handle 0; the Java side does no other check before the native call.
     */
    public void centerAt(CorePoint point) {
        nativeCenterAt(getHandle(), (point != null ? point.getHandle() : 0));
    }

    public void changeAspectRatio(double width, double height) {
        nativeChangeAspectRatio(getHandle(), width, height);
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
     * The factor is forwarded without validation, so zero, negative or NaN values reach native
     * code as given.
     */
    public void expand(double factor) {
        nativeExpand(getHandle(), factor);
    }

    /**
     * Like expand, but the anchor point's handle travels with the factor, and a null anchor
     * becomes 0.
     */
    public void expandAtAnchor(CorePoint anchor, double factor) {
        nativeExpandAtAnchor(getHandle(), (anchor != null ? anchor.getHandle() : 0), factor);
    }

    public double getMMax() {
        return nativeGetMMax(getHandle());
    }

    public double getMMin() {
        return nativeGetMMin(getHandle());
    }

    public void normalize() {
        nativeNormalize(getHandle());
    }

    public void normalizeToEnvelope(CoreEnvelope envelope) {
        nativeNormalizeToEnvelope(getHandle(), (envelope != null ? envelope.getHandle() : 0));
    }

    public void offsetBy(double x, double y) {
        nativeOffsetBy(getHandle(), x, y);
    }

    /**
     * Accepts only a CoreEnvelope; null is sent as handle 0.
     */
    public void replaceGeometry(CoreEnvelope geometry) {
        nativeReplaceGeometry(getHandle(), (geometry != null ? geometry.getHandle() : 0));
    }

    public void setM(double mMin, double mMax) {
        nativeSetM(getHandle(), mMin, mMax);
    }

    /**
     * Arguments go in the order xMin, yMin, xMax, yMax; swapped bounds are not detected in Java.
     */
    public void setXY(double xMin, double yMin, double xMax, double yMax) {
        nativeSetXY(getHandle(), xMin, yMin, xMax, yMax);
    }

    public void setZ(double zMin, double zMax) {
        nativeSetZ(getHandle(), zMin, zMax);
    }

    /**
     * Both union methods send the other object's handle, and a null argument becomes 0 rather than
     * being skipped.
     */
    public void unionWithEnvelope(CoreEnvelope envelope) {
        nativeUnionWithEnvelope(getHandle(), (envelope != null ? envelope.getHandle() : 0));
    }

    public void unionWithPoint(CorePoint point) {
        nativeUnionWithPoint(getHandle(), (point != null ? point.getHandle() : 0));
    }

    /**
     * Getters query the native object on each call; no value is cached in Java.
     */
    public double getXMax() {
        return nativeGetXMax(getHandle());
    }

    public double getXMin() {
        return nativeGetXMin(getHandle());
    }

    public double getYMax() {
        return nativeGetYMax(getHandle());
    }

    public double getYMin() {
        return nativeGetYMin(getHandle());
    }

    public double getZMax() {
        return nativeGetZMax(getHandle());
    }

    public double getZMin() {
        return nativeGetZMin(getHandle());
    }

    /**
     * Every native method here is static and takes the builder handle first, so each call depends
     * only on that handle and the arguments passed.
     */
    private static native long nativeCreateWithEnvelope(long envelope);
    private static native long nativeCreateWithSpatialReference(long spatialReference);
    private static native long nativeCreateWithCenterWidthHeight(long center, double width, double height);
    private static native long nativeCreateWithCenterWidthHeightDepth(long center, double width, double height, double depth);
    private static native long nativeAdjustForWrapAround(long handle);
    private static native void nativeSetXMin(long handle, double value);
    private static native void nativeSetXMax(long handle, double value);
    private static native void nativeSetYMin(long handle, double value);
    private static native void nativeSetYMax(long handle, double value);
    private static native void nativeSetZMin(long handle, double value);
    private static native void nativeSetZMax(long handle, double value);
    private static native void nativeSetMMin(long handle, double value);
    private static native void nativeSetMMax(long handle, double value);
    private static native long nativeGetCenter(long handle);
    private static native void nativeCenterAt(long handle, long point);
    private static native void nativeChangeAspectRatio(long handle, double width, double height);
    private static native double nativeGetDepth(long handle);
    private static native double nativeGetHeight(long handle);
    private static native double nativeGetWidth(long handle);
    private static native void nativeExpand(long handle, double factor);
    private static native void nativeExpandAtAnchor(long handle, long anchor, double factor);
    private static native double nativeGetMMax(long handle);
    private static native double nativeGetMMin(long handle);
    private static native void nativeNormalize(long handle);
    private static native void nativeNormalizeToEnvelope(long handle, long envelope);
    private static native void nativeOffsetBy(long handle, double x, double y);
    private static native void nativeReplaceGeometry(long handle, long geometry);
    private static native void nativeSetM(long handle, double mMin, double mMax);
    private static native void nativeSetXY(long handle, double xMin, double yMin, double xMax, double yMax);
    private static native void nativeSetZ(long handle, double zMin, double zMax);
    private static native void nativeUnionWithEnvelope(long handle, long envelope);
    private static native void nativeUnionWithPoint(long handle, long point);
    private static native double nativeGetXMax(long handle);
    private static native double nativeGetXMin(long handle);
    private static native double nativeGetYMax(long handle);
    private static native double nativeGetYMin(long handle);
    private static native double nativeGetZMax(long handle);
    private static native double nativeGetZMin(long handle);
}
