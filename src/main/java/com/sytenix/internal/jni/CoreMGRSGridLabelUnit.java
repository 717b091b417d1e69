/*
 * Pairs each MGRS grid label unit with the integer code that native code uses for it.
 */
package com.sytenix.internal.jni;

public enum CoreMGRSGridLabelUnit {
    KILOMETERSMETERS(0),
    METERS(1);

    private final int mValue;

    CoreMGRSGridLabelUnit(int value) {
        mValue = value;
    }

    /**
     * Searches values() in order, so fromValue(1) returns METERS, while a code with no constant,
     * such as 2, throws UnsupportedOperationException.
     */
    public static CoreMGRSGridLabelUnit fromValue(int value) {
        for (CoreMGRSGridLabelUnit e : CoreMGRSGridLabelUnit.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreMGRSGridLabelUnit.values()");
    }

    public int getValue() {
        return mValue;
    }
}
