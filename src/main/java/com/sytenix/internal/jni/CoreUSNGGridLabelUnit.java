/*
 * Label unit constants, each with a fixed integer code exchanged with native calls.
 */
package com.sytenix.internal.jni;

public enum CoreUSNGGridLabelUnit {
    KILOMETERSMETERS(0),
    METERS(1);

    private final int mValue;

    CoreUSNGGridLabelUnit(int value) {
        mValue = value;
    }

    /**
     * Returns the constant whose code matches: fromValue(1) gives METERS, and any code other than
     * 0 or 1 throws.
     */
    public static CoreUSNGGridLabelUnit fromValue(int value) {
        for (CoreUSNGGridLabelUnit e : CoreUSNGGridLabelUnit.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreUSNGGridLabelUnit.values()");
    }

    public int getValue() {
        return mValue;
    }
}
