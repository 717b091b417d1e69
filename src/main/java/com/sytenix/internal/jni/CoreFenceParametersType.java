/*
 * Converts between the native type codes 0, 1 and 2 and the three parameter kinds that the fence
 * parameters factory switches on.
 */
package com.sytenix.internal.jni;

public enum CoreFenceParametersType {
    FEATUREFENCEPARAMETERS(0),
    GRAPHICFENCEPARAMETERS(1),
    GRAPHICSOVERLAYFENCEPARAMETERS(2);

    private final int mValue;

    CoreFenceParametersType(int value) {
        mValue = value;
    }

    /**
     * For example, fromValue(2) returns GRAPHICSOVERLAYFENCEPARAMETERS; codes outside 0 to 2 throw
     * UnsupportedOperationException.
     */
    public static CoreFenceParametersType fromValue(int value) {
        for (CoreFenceParametersType e : CoreFenceParametersType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreFenceParametersType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
