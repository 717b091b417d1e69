/*
 * Maps the core's text antialiasing codes to constants: 0 is FORCE, 1 is NONE and 2 is NORMAL.
 */
package com.sytenix.internal.jni;

public enum CoreTextAntialiasingMode {
    FORCE(0),
    NONE(1),
    NORMAL(2);

    private final int mValue;

    CoreTextAntialiasingMode(int value) {
        mValue = value;
    }

    /**
     * Returns the constant whose code matches. For example, 2 gives NORMAL, and an unknown code
     * throws UnsupportedOperationException.
     */
    public static CoreTextAntialiasingMode fromValue(int value) {
        for (CoreTextAntialiasingMode e : CoreTextAntialiasingMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreTextAntialiasingMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
