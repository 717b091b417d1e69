/*
 * Lists eight fill styles with codes 0 to 7 for the native layer. fromValue returns the constant
 * whose code equals its argument; for example, 6 gives SOLID. Anything outside that range throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreSimpleFillSymbolStyle {
    BACKWARDDIAGONAL(0),
    CROSS(1),
    DIAGONALCROSS(2),
    FORWARDDIAGONAL(3),
    HORIZONTAL(4),
    NULL(5),
    SOLID(6),
    VERTICAL(7);

    private final int mValue;

    CoreSimpleFillSymbolStyle(int value) {
        mValue = value;
    }

    public static CoreSimpleFillSymbolStyle fromValue(int value) {
        for (CoreSimpleFillSymbolStyle e : CoreSimpleFillSymbolStyle.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleFillSymbolStyle.values()");
    }

    public int getValue() {
        return mValue;
    }
}
