/*
 * Wraps a native angular unit, either created from a CoreAngularUnitId or adopted from a handle,
 * and delegates every conversion to native code. convertFrom and convertTo pair this unit with
 * another unit, while fromRadians and toRadians convert against radians.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreAngularUnit extends CoreUnit {
    protected CoreAngularUnit() {
    }

    public static CoreAngularUnit createCoreAngularUnitFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreAngularUnit instance = new CoreAngularUnit();
        instance.mHandle = handle;
        return instance;
    }

    public CoreAngularUnit(CoreAngularUnitId unitId) {
        // The enum is passed as its integer value; for example, DEGREES is passed as 0.
        mHandle = nativeCreateWithUnitId(unitId.getValue());
    }

    public double convertFrom(CoreAngularUnit fromUnit, double angle) {
        // A null unit is passed to native code as handle 0; the Java side performs no check of its
        // own.
        return nativeConvertFrom(getHandle(), (fromUnit != null ? fromUnit.getHandle() : 0), angle);
    }

    public double convertTo(CoreAngularUnit toUnit, double angle) {
        return nativeConvertTo(getHandle(), (toUnit != null ? toUnit.getHandle() : 0), angle);
    }

    public double fromRadians(double radians) {
        return nativeFromRadians(getHandle(), radians);
    }

    public double toRadians(double angle) {
        return nativeToRadians(getHandle(), angle);
    }

    public CoreAngularUnitId getAngularUnitId() {
        // An unknown native value throws UnsupportedOperationException from fromValue.
        return CoreAngularUnitId.fromValue(nativeGetAngularUnitId(getHandle()));
    }

    private static native long nativeCreateWithUnitId(int unitId);
    private static native double nativeConvertFrom(long handle, long fromUnit, double angle);
    private static native double nativeConvertTo(long handle, long toUnit, double angle);
    private static native double nativeFromRadians(long handle, double radians);
    private static native double nativeToRadians(long handle, double angle);
    private static native int nativeGetAngularUnitId(long handle);
}
