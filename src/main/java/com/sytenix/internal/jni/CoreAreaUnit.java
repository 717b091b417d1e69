/*
 * Wraps a native area unit handle and forwards unit conversions to native code. Units are created
 * from a unit id, from a linear unit, or from an existing handle. Each conversion passes this
 * unit's handle together with the value, and a null other unit is sent as handle 0.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreAreaUnit extends CoreUnit {
    protected CoreAreaUnit() {
    }

    /**
     * Returns null for handle 0. Otherwise the new unit takes the handle as it is, with no native
     * create call.
     */
    public static CoreAreaUnit createCoreAreaUnitFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreAreaUnit instance = new CoreAreaUnit();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * unitId must not be null, because getValue is called on it.
     */
    public CoreAreaUnit(CoreAreaUnitId unitId) {
        mHandle = nativeCreateWithUnitId(unitId.getValue());
    }

    public CoreAreaUnit(CoreLinearUnit linearUnit) {
        mHandle = nativeCreateWithLinearUnit((linearUnit != null ? linearUnit.getHandle() : 0));
    }

    public double convertFrom(CoreAreaUnit fromUnit, double area) {
        return nativeConvertFrom(getHandle(), (fromUnit != null ? fromUnit.getHandle() : 0), area);
    }

    public double convertTo(CoreAreaUnit toUnit, double area) {
        return nativeConvertTo(getHandle(), (toUnit != null ? toUnit.getHandle() : 0), area);
    }

    public double fromSquareMeters(double area) {
        return nativeFromSquareMeters(getHandle(), area);
    }

    public double toSquareMeters(double area) {
        return nativeToSquareMeters(getHandle(), area);
    }

    /**
     * Maps the native integer back through CoreAreaUnitId.fromValue, which throws
     * UnsupportedOperationException for a value outside 0 to 10.
     */
    public CoreAreaUnitId getAreaUnitId() {
        return CoreAreaUnitId.fromValue(nativeGetAreaUnitId(getHandle()));
    }

    private static native long nativeCreateWithUnitId(int unitId);
    private static native long nativeCreateWithLinearUnit(long linearUnit);
    private static native double nativeConvertFrom(long handle, long fromUnit, double area);
    private static native double nativeConvertTo(long handle, long toUnit, double area);
    private static native double nativeFromSquareMeters(long handle, double area);
    private static native double nativeToSquareMeters(long handle, double area);
    private static native int nativeGetAreaUnitId(long handle);
}
