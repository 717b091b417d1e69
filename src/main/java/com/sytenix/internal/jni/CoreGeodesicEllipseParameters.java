/*
 * Keeps the settings for a geodesic ellipse in a native object and exposes them as Java getters
 * and setters. Each getter or setter reads or writes the native object through mHandle on every
 * call, so the Java side holds no copy of the values. An instance comes either from the public
 * constructor, which builds a new native object from nine values, or from
 * createCoreGeodesicEllipseParametersFromHandle, which wraps a handle that already exists. Unit
 * and point arguments cross the boundary as their own handles, and null is sent as 0. dispose
 * releases the native object once and is reached from close or finalize, after which mHandle is 0.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native geodesic ellipse parameters handle.
 */
public class CoreGeodesicEllipseParameters implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Address of the wrapped native object. It is 0 while the protected constructor's instance
     * waits for the factory to fill it in, and 0 again after dispose has released it.
     */
    protected long mHandle;

    /**
     * Helper handle from JniHelper. When it is nonzero, dispose destroys it before the native
     * object and resets it to 0.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Flipped once by dispose, so the native object is destroyed at most once even if close,
     * dispose and finalize run on different threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Allocates nothing and leaves mHandle at 0, so the factory can install a handle it was given
     * without creating a second native object.
     */
    protected CoreGeodesicEllipseParameters() {
    }

    /**
     * Returns null for handle 0 rather than a wrapper around nothing. Otherwise the new wrapper
     * takes the handle as its own and passes it to nativeDestroy when it is disposed or finalized.
     * Two wrappers of the same handle would each destroy it.
     */
    public static CoreGeodesicEllipseParameters createCoreGeodesicEllipseParametersFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeodesicEllipseParameters instance = new CoreGeodesicEllipseParameters();
        instance.mHandle = handle;
        return instance;
    }

    public CoreGeodesicEllipseParameters(double axisDirection, CoreAngularUnit angularUnit, CorePoint center, CoreLinearUnit linearUnit, long maxPointCount, double maxSegmentLength, CoreGeometryType geometryType, double semiAxis1Length, double semiAxis2Length) {
        // A null angular unit, center or linear unit is sent as handle 0. geometryType is
        // dereferenced directly for its int code, so a null type throws NullPointerException
        // before any native call.
        mHandle = nativeCreateWithAxisDirectionAngularUnitCenterLinearUnitMaxPointCountMaxSegmentLengthGeometryTypeSemiAxis1LengthSemiAxis2Length(axisDirection, (angularUnit != null ? angularUnit.getHandle() : 0), (center != null ? center.getHandle() : 0), (linearUnit != null ? linearUnit.getHandle() : 0), maxPointCount, maxSegmentLength, geometryType.getValue(), semiAxis1Length, semiAxis2Length);
    }

    public CoreAngularUnit getAngularUnit() {
        // Each call wraps the returned handle in a new CoreAngularUnit, and each such wrapper
        // disposes its own handle. The call returns null when the native getter yields 0.
        return CoreAngularUnit.createCoreAngularUnitFromHandle(nativeGetAngularUnit(getHandle()));
    }

    public void setAngularUnit(CoreAngularUnit value) {
        // A null unit is passed to the native setter as handle 0.
        nativeSetAngularUnit(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public double getAxisDirection() {
        return nativeGetAxisDirection(getHandle());
    }

    public void setAxisDirection(double value) {
        nativeSetAxisDirection(getHandle(), value);
    }

    public CorePoint getCenter() {
        // A new CorePoint wrapper is built on every call, so two calls give two distinct Java
        // objects.
        return CorePoint.createCorePointFromHandle(nativeGetCenter(getHandle()));
    }

    public void setCenter(CorePoint value) {
        nativeSetCenter(getHandle(), (value != null ? value.getHandle() : 0));
    }

    /**
     * No setter is exposed. The native int code is mapped back to the enum through
     * CoreGeometryType.fromValue.
     */
    public CoreGeometryType getGeometryType() {
        return CoreGeometryType.fromValue(nativeGetGeometryType(getHandle()));
    }

    public CoreLinearUnit getLinearUnit() {
        return CoreLinearUnit.createCoreLinearUnitFromHandle(nativeGetLinearUnit(getHandle()));
    }

    public void setLinearUnit(CoreLinearUnit value) {
        nativeSetLinearUnit(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public long getMaxPointCount() {
        return nativeGetMaxPointCount(getHandle());
    }

    public void setMaxPointCount(long value) {
        nativeSetMaxPointCount(getHandle(), value);
    }

    public double getMaxSegmentLength() {
        return nativeGetMaxSegmentLength(getHandle());
    }

    public void setMaxSegmentLength(double value) {
        nativeSetMaxSegmentLength(getHandle(), value);
    }

    public double getSemiAxis1Length() {
        return nativeGetSemiAxis1Length(getHandle());
    }

    public void setSemiAxis1Length(double value) {
        nativeSetSemiAxis1Length(getHandle(), value);
    }

    public double getSemiAxis2Length() {
        return nativeGetSemiAxis2Length(getHandle());
    }

    public void setSemiAxis2Length(double value) {
        nativeSetSemiAxis2Length(getHandle(), value);
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Only the first caller gets past compareAndSet. If mHandle is already 0, that caller just
     * marks the wrapper disposed. The helper is destroyed before the native object, and mHandle is
     * zeroed last, so getHandle returns 0 from then on.
     */
    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    /**
     * Backstop for wrappers that were never closed. Because dispose runs its body only once, this
     * does nothing after an explicit close, and super.finalize still runs if dispose throws.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    /**
     * Builds the native object from the nine values in parameter order and returns its handle. The
     * geometry type arrives as its int code and the nullable objects as handles.
     */
    private static native long nativeCreateWithAxisDirectionAngularUnitCenterLinearUnitMaxPointCountMaxSegmentLengthGeometryTypeSemiAxis1LengthSemiAxis2Length(double axisDirection, long angularUnit, long center, long linearUnit, long maxPointCount, double maxSegmentLength, int geometryType, double semiAxis1Length, double semiAxis2Length);
    /**
     * Public and static, so code holding only a raw handle can free it. It does not touch any
     * wrapper's mDisposed or mHandle.
     */
    public static native void nativeDestroy(long handle);
    private static native long nativeGetAngularUnit(long handle);
    private static native void nativeSetAngularUnit(long handle, long value);
    private static native double nativeGetAxisDirection(long handle);
    private static native void nativeSetAxisDirection(long handle, double value);
    private static native long nativeGetCenter(long handle);
    private static native void nativeSetCenter(long handle, long value);
    private static native int nativeGetGeometryType(long handle);
    private static native long nativeGetLinearUnit(long handle);
    private static native void nativeSetLinearUnit(long handle, long value);
    private static native long nativeGetMaxPointCount(long handle);
    private static native void nativeSetMaxPointCount(long handle, long value);
    private static native double nativeGetMaxSegmentLength(long handle);
    private static native void nativeSetMaxSegmentLength(long handle, double value);
    private static native double nativeGetSemiAxis1Length(long handle);
    private static native void nativeSetSemiAxis1Length(long handle, double value);
    private static native double nativeGetSemiAxis2Length(long handle);
    private static native void nativeSetSemiAxis2Length(long handle, double value);
}
