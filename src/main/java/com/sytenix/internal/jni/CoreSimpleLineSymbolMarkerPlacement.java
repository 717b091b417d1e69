/*
 * Gives the three line marker placements their native codes 0, 1 and 2. fromValue walks values()
 * and returns the match, so 1 yields BEGINANDEND, while 3 or -1 raises
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreSimpleLineSymbolMarkerPlacement {
    BEGIN(0),
    BEGINANDEND(1),
    END(2);

    private final int mValue;

    CoreSimpleLineSymbolMarkerPlacement(int value) {
        mValue = value;
    }

    public static CoreSimpleLineSymbolMarkerPlacement fromValue(int value) {
        for (CoreSimpleLineSymbolMarkerPlacement e : CoreSimpleLineSymbolMarkerPlacement.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleLineSymbolMarkerPlacement.values()");
    }

    public int getValue() {
        return mValue;
    }
}
