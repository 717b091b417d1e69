/*
 * Pairs each angle alignment with a fixed int. fromValue returns the constant whose int matches,
 * so fromValue(1) gives SCREEN, and any other int, such as 2, throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreSymbolAngleAlignment {
    MAP(0),
    SCREEN(1);

    private final int mValue;

    CoreSymbolAngleAlignment(int value) {
        mValue = value;
    }

    public static CoreSymbolAngleAlignment fromValue(int value) {
        for (CoreSymbolAngleAlignment e : CoreSymbolAngleAlignment.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolAngleAlignment.values()");
    }

    public int getValue() {
        return mValue;
    }
}
