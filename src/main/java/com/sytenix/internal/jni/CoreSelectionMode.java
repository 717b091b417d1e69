/*
 * Converts the three selection modes to and from native integer codes. fromValue scans the
 * constants and throws UnsupportedOperationException for any code other than 0, 1 or 2.
 */
package com.sytenix.internal.jni;

public enum CoreSelectionMode {
    ADD(0),
    NEW(1),
    SUBTRACT(2);

    private final int mValue;

    CoreSelectionMode(int value) {
        mValue = value;
    }

    public static CoreSelectionMode fromValue(int value) {
        for (CoreSelectionMode e : CoreSelectionMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSelectionMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
