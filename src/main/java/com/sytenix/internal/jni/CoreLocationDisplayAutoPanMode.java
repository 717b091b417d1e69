/*
 * Maps the integer codes exchanged with native code to auto-pan modes and back, running from OFF
 * at 0 to COMPASSNAVIGATION at 3.
 */
package com.sytenix.internal.jni;

public enum CoreLocationDisplayAutoPanMode {
    OFF(0),
    RECENTER(1),
    NAVIGATION(2),
    COMPASSNAVIGATION(3);

    private final int mValue;

    CoreLocationDisplayAutoPanMode(int value) {
        mValue = value;
    }

    /**
     * Scans every constant in turn, so fromValue(2) returns NAVIGATION, while fromValue(4) matches
     * nothing and throws UnsupportedOperationException.
     */
    public static CoreLocationDisplayAutoPanMode fromValue(int value) {
        for (CoreLocationDisplayAutoPanMode e : CoreLocationDisplayAutoPanMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreLocationDisplayAutoPanMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
