/*
 * Converts between the native codes 0, 1 and 2 and the ENTER, ENTEROREXIT and EXIT rule constants.
 */
package com.sytenix.internal.jni;

public enum CoreFenceRuleType {
    ENTER(0),
    ENTEROREXIT(1),
    EXIT(2);

    private final int mValue;

    CoreFenceRuleType(int value) {
        mValue = value;
    }

    /**
     * Linear scan; fromValue(1) gives ENTEROREXIT, and a code such as 3 throws
     * UnsupportedOperationException.
     */
    public static CoreFenceRuleType fromValue(int value) {
        for (CoreFenceRuleType e : CoreFenceRuleType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreFenceRuleType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
