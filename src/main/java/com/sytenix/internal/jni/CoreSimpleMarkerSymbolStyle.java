/*
 * Six marker shapes coded 0 to 5 for the native layer. fromValue returns the constant with the
 * given code, so 5 yields X, and it throws UnsupportedOperationException for any code it does not
 * find.
 */
package com.sytenix.internal.jni;

public enum CoreSimpleMarkerSymbolStyle {
    CIRCLE(0),
    CROSS(1),
    DIAMOND(2),
    SQUARE(3),
    TRIANGLE(4),
    X(5);

    private final int mValue;

    CoreSimpleMarkerSymbolStyle(int value) {
        mValue = value;
    }

    public static CoreSimpleMarkerSymbolStyle fromValue(int value) {
        for (CoreSimpleMarkerSymbolStyle e : CoreSimpleMarkerSymbolStyle.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleMarkerSymbolStyle.values()");
    }

    public int getValue() {
        return mValue;
    }
}
