/*
 * Two marker styles for line ends, ARROW as 0 and NONE as 1, converted to and from native ints.
 * fromValue(1) returns NONE, and any code other than 0 or 1 throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreSimpleLineSymbolMarkerStyle {
    ARROW(0),
    NONE(1);

    private final int mValue;

    CoreSimpleLineSymbolMarkerStyle(int value) {
        mValue = value;
    }

    public static CoreSimpleLineSymbolMarkerStyle fromValue(int value) {
        for (CoreSimpleLineSymbolMarkerStyle e : CoreSimpleLineSymbolMarkerStyle.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleLineSymbolMarkerStyle.values()");
    }

    public int getValue() {
        return mValue;
    }
}
