/*
 * Maps anchor placement modes to and from the ints 0 and 1. fromValue scans values() for a
 * matching int and throws UnsupportedOperationException for any int with no constant, so
 * fromValue(1) gives RELATIVE and fromValue(2) throws.
 */
package com.sytenix.internal.jni;

public enum CoreSymbolAnchorPlacementMode {
    ABSOLUTE(0),
    RELATIVE(1);

    private final int mValue;

    CoreSymbolAnchorPlacementMode(int value) {
        mValue = value;
    }

    public static CoreSymbolAnchorPlacementMode fromValue(int value) {
        for (CoreSymbolAnchorPlacementMode e : CoreSymbolAnchorPlacementMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolAnchorPlacementMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
