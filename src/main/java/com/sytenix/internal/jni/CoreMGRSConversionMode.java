/*
 * Maps native integer codes 0 to 4 to MGRS conversion modes, with AUTOMATIC at 0.
 */
package com.sytenix.internal.jni;

public enum CoreMGRSConversionMode {
    AUTOMATIC(0),
    NEW180INZONE01(1),
    NEW180INZONE60(2),
    OLD180INZONE01(3),
    OLD180INZONE60(4);

    private final int mValue;

    CoreMGRSConversionMode(int value) {
        mValue = value;
    }

    /**
     * Linear scan, so fromValue(3) returns OLD180INZONE01, and any code outside 0 to 4 throws
     * UnsupportedOperationException.
     */
    public static CoreMGRSConversionMode fromValue(int value) {
        for (CoreMGRSConversionMode e : CoreMGRSConversionMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreMGRSConversionMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
