/*
 * Maps grid label placements to the native integer codes 0 to 6, from CENTER at 0 to ALLSIDES at
 * 6.
 */
package com.sytenix.internal.jni;

public enum CoreGridLabelPosition {
    CENTER(0),
    GEOGRAPHIC(1),
    BOTTOMLEFT(2),
    BOTTOMRIGHT(3),
    TOPLEFT(4),
    TOPRIGHT(5),
    ALLSIDES(6);

    private final int mValue;

    CoreGridLabelPosition(int value) {
        mValue = value;
    }

    /**
     * Scans the seven constants in order, so fromValue(4) gives TOPLEFT; any code outside 0 to 6
     * throws UnsupportedOperationException.
     */
    public static CoreGridLabelPosition fromValue(int value) {
        for (CoreGridLabelPosition e : CoreGridLabelPosition.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGridLabelPosition.values()");
    }

    public int getValue() {
        return mValue;
    }
}
