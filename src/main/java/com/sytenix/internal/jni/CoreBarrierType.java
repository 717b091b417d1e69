/*
 * Maps barrier kinds to the integer codes that are exchanged with native code.
 */
package com.sytenix.internal.jni;

public enum CoreBarrierType {
    ADDEDCOST(0),
    COSTADJUSTMENT(1),
    RESTRICTION(2),
    UNKNOWN(3);

    private final int mValue;

    CoreBarrierType(int value) {
        mValue = value;
    }

    /**
     * Scans the constants in order; an unmatched code such as 4 throws
     * UnsupportedOperationException instead of returning null.
     */
    public static CoreBarrierType fromValue(int value) {
        for (CoreBarrierType e : CoreBarrierType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreBarrierType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
