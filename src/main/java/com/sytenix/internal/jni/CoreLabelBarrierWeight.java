/*
 * Translates native barrier weight codes to constants and back. The codes follow alphabetical
 * order, so comparing them does not order the weights: HIGH is 0, LOW is 1 and MEDIUM is 2.
 * Unmatched codes make fromValue throw.
 */
package com.sytenix.internal.jni;

public enum CoreLabelBarrierWeight {
    HIGH(0),
    LOW(1),
    MEDIUM(2),
    NONE(3);

    private final int mValue;

    CoreLabelBarrierWeight(int value) {
        mValue = value;
    }

    public static CoreLabelBarrierWeight fromValue(int value) {
        for (CoreLabelBarrierWeight e : CoreLabelBarrierWeight.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreLabelBarrierWeight.values()");
    }

    public int getValue() {
        return mValue;
    }
}
