/*
 * Maps join-type integers to constants, with -1 reserved for UNKNOWN.
 */
package com.sytenix.internal.jni;

public enum CoreJoinType {
    UNKNOWN(-1),
    INNERJOIN(0),
    LEFTOUTERJOIN(1);

    private final int mValue;

    CoreJoinType(int value) {
        mValue = value;
    }

    /**
     * Returns the constant whose value matches, so fromValue(-1) gives UNKNOWN, while 2 throws
     * UnsupportedOperationException.
     */
    public static CoreJoinType fromValue(int value) {
        for (CoreJoinType e : CoreJoinType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreJoinType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
