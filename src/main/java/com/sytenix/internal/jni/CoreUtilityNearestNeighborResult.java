/*
 * Three result constants with integer codes 0, 1 and 2, exchanged with native calls.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityNearestNeighborResult {
    ALLREQUESTEDNEIGHBORSFOUND(0),
    FEWERNEIGHBORSFOUND(1),
    NOTAPPLICABLE(2);

    private final int mValue;

    CoreUtilityNearestNeighborResult(int value) {
        mValue = value;
    }

    /**
     * fromValue(1) returns FEWERNEIGHBORSFOUND; any code outside 0 to 2 throws
     * UnsupportedOperationException.
     */
    public static CoreUtilityNearestNeighborResult fromValue(int value) {
        for (CoreUtilityNearestNeighborResult e : CoreUtilityNearestNeighborResult.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityNearestNeighborResult.values()");
    }

    /**
     * Code sent to native calls for this constant.
     */
    public int getValue() {
        return mValue;
    }
}
