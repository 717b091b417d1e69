/*
 * Maps native target-visibility codes 0 to 2 to OBSTRUCTED, UNKNOWN and VISIBLE.
 */
package com.sytenix.internal.jni;

public enum CoreLineOfSightTargetVisibility {
    OBSTRUCTED(0),
    UNKNOWN(1),
    VISIBLE(2);

    private final int mValue;

    CoreLineOfSightTargetVisibility(int value) {
        mValue = value;
    }

    /**
     * Used by CoreLineOfSight for both polled and callback codes; 0 gives OBSTRUCTED, and an
     * unknown code throws UnsupportedOperationException.
     */
    public static CoreLineOfSightTargetVisibility fromValue(int value) {
        for (CoreLineOfSightTargetVisibility e : CoreLineOfSightTargetVisibility.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreLineOfSightTargetVisibility.values()");
    }

    public int getValue() {
        return mValue;
    }
}
