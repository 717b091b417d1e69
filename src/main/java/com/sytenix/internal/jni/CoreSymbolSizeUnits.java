/*
 * Names the unit a symbol size is given in, with DIPS as 0 and METERS as 1. fromValue scans
 * values() for a match and throws UnsupportedOperationException for any other int.
 */
package com.sytenix.internal.jni;

public enum CoreSymbolSizeUnits {
    DIPS(0),
    METERS(1);

    private final int mValue;

    CoreSymbolSizeUnits(int value) {
        mValue = value;
    }

    public static CoreSymbolSizeUnits fromValue(int value) {
        for (CoreSymbolSizeUnits e : CoreSymbolSizeUnits.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolSizeUnits.values()");
    }

    public int getValue() {
        return mValue;
    }
}
