/*
 * Maps the three destination statuses to native int codes 0 to 2 in both directions.
 */
package com.sytenix.internal.jni;

public enum CoreDestinationStatus {
    APPROACHING(0),
    NOTREACHED(1),
    REACHED(2);

    private final int mValue;

    CoreDestinationStatus(int value) {
        mValue = value;
    }

    /**
     * Does a linear search on the stored code. For example, 2 gives REACHED, and 3 throws
     * UnsupportedOperationException instead of returning null.
     */
    public static CoreDestinationStatus fromValue(int value) {
        for (CoreDestinationStatus e : CoreDestinationStatus.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreDestinationStatus.values()");
    }

    public int getValue() {
        return mValue;
    }
}
