/*
 * Four U-turn policy constants with integer codes 0 through 3, used by native calls.
 */
package com.sytenix.internal.jni;

public enum CoreUTurnPolicy {
    ALLOWEDATDEADENDS(0),
    ALLOWEDATDEADENDSANDINTERSECTIONS(1),
    ALLOWEDATINTERSECTIONS(2),
    NOTALLOWED(3);

    private final int mValue;

    CoreUTurnPolicy(int value) {
        mValue = value;
    }

    /**
     * Linear lookup: fromValue(2) gives ALLOWEDATINTERSECTIONS, while 4 or -1 throws
     * UnsupportedOperationException.
     */
    public static CoreUTurnPolicy fromValue(int value) {
        for (CoreUTurnPolicy e : CoreUTurnPolicy.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreUTurnPolicy.values()");
    }

    public int getValue() {
        return mValue;
    }
}
