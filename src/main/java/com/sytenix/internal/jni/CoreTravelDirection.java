/*
 * Enum pairing each constant with a fixed integer code, 0 or 1, for exchange with native calls.
 */
package com.sytenix.internal.jni;

public enum CoreTravelDirection {
    FROMFACILITY(0),
    TOFACILITY(1);

    private final int mValue;

    CoreTravelDirection(int value) {
        mValue = value;
    }

    /**
     * Linear search by code; any code other than 0 or 1 throws UnsupportedOperationException.
     */
    public static CoreTravelDirection fromValue(int value) {
        for (CoreTravelDirection e : CoreTravelDirection.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreTravelDirection.values()");
    }

    public int getValue() {
        return mValue;
    }
}
