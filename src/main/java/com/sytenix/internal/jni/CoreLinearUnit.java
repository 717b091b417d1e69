/*
 * Wraps a native linear unit, created from a CoreLinearUnitId code or adopted from a handle, and
 * converts values between units in native code.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

public class CoreLinearUnit extends CoreUnit {
    protected CoreLinearUnit() {
    }

    public static CoreLinearUnit createCoreLinearUnitFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLinearUnit instance = new CoreLinearUnit();
        instance.mHandle = handle;
        return instance;
    }

    public CoreLinearUnit(CoreLinearUnitId unitId) {
        // A null unitId throws NullPointerException here, before any native call.
        mHandle = nativeCreateWithUnitId(unitId.getValue());
    }

    public double convertFrom(CoreLinearUnit fromUnit, double value) {
        // convertFrom and convertTo both send a null other unit as handle 0.
        return nativeConvertFrom(getHandle(), (fromUnit != null ? fromUnit.getHandle() : 0), value);
    }

    public double convertTo(CoreLinearUnit toUnit, double value) {
        return nativeConvertTo(getHandle(), (toUnit != null ? toUnit.getHandle() : 0), value);
    }

    public CoreLinearUnitId getLinearUnitId() {
        // The native code is decoded by CoreLinearUnitId.fromValue, which throws for codes outside
        // 0 to 9.
        return CoreLinearUnitId.fromValue(nativeGetLinearUnitId(getHandle()));
    }

    private static native long nativeCreateWithUnitId(int unitId);
    private static native double nativeConvertFrom(long handle, long fromUnit, double value);
    private static native double nativeConvertTo(long handle, long toUnit, double value);
    private static native int nativeGetLinearUnitId(long handle);
}
