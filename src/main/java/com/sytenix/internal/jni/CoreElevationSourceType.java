/*
 * Maps the integer type codes that native code reports to elevation source kinds and back.
 */
package com.sytenix.internal.jni;

public enum CoreElevationSourceType {
    UNKNOWN(-1),
    ARCGISTILEDELEVATIONSOURCE(0),
    RASTERELEVATIONSOURCE(1);

    private final int mValue;

    CoreElevationSourceType(int value) {
        mValue = value;
    }

    /**
     * Linear search over values(); e.g. 1 gives RASTERELEVATIONSOURCE, while 2 throws
     * UnsupportedOperationException.
     */
    public static CoreElevationSourceType fromValue(int value) {
        for (CoreElevationSourceType e : CoreElevationSourceType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreElevationSourceType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
