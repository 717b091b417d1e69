/*
 * Maps the two KML color modes to the integers 0 and 1 and back.
 */
package com.sytenix.internal.jni;

public enum CoreKMLColorMode {
    NORMAL(0),
    RANDOM(1);

    private final int mValue;

    CoreKMLColorMode(int value) {
        mValue = value;
    }

    /**
     * fromValue(1) gives RANDOM. Any value but 0 or 1 throws UnsupportedOperationException rather
     * than returning null.
     */
    public static CoreKMLColorMode fromValue(int value) {
        for (CoreKMLColorMode e : CoreKMLColorMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLColorMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
