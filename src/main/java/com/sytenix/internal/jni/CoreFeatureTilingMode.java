/*
 * Maps native feature tiling mode codes to enum constants and back.
 */
package com.sytenix.internal.jni;

public enum CoreFeatureTilingMode {
    DISABLED(0),
    ENABLEDWHENSUPPORTED(1),
    ENABLEDWITHFULLRESOLUTIONWHENSUPPORTED(2);

    private final int mValue;

    CoreFeatureTilingMode(int value) {
        mValue = value;
    }

    /**
     * For example, fromValue(1) returns ENABLEDWHENSUPPORTED; an unlisted code such as 3 throws
     * UnsupportedOperationException.
     */
    public static CoreFeatureTilingMode fromValue(int value) {
        for (CoreFeatureTilingMode e : CoreFeatureTilingMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreFeatureTilingMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
