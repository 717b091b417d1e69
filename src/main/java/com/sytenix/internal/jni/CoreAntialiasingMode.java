/*
 * Antialiasing modes with their native codes. fromValue maps a code back with a linear scan, so 3
 * gives NONE, and it throws UnsupportedOperationException for any unmatched code.
 */
package com.sytenix.internal.jni;

public enum CoreAntialiasingMode {
    BEST(0),
    FAST(1),
    FASTEST(2),
    NONE(3),
    NORMAL(4);

    private final int mValue;

    CoreAntialiasingMode(int value) {
        mValue = value;
    }

    public static CoreAntialiasingMode fromValue(int value) {
        for (CoreAntialiasingMode e : CoreAntialiasingMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreAntialiasingMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
