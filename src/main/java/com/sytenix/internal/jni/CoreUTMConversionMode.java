/*
 * Two conversion mode constants paired with integer codes 0 and 1 for native calls.
 */
package com.sytenix.internal.jni;

public enum CoreUTMConversionMode {
    NORTHSOUTHINDICATORS(0),
    LATITUDEBANDINDICATORS(1);

    private final int mValue;

    CoreUTMConversionMode(int value) {
        mValue = value;
    }

    /**
     * Scans values() for a matching code: fromValue(0) gives NORTHSOUTHINDICATORS, and unknown
     * codes throw UnsupportedOperationException.
     */
    public static CoreUTMConversionMode fromValue(int value) {
        for (CoreUTMConversionMode e : CoreUTMConversionMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreUTMConversionMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
