/*
 * Maps native lighting-mode codes 0 to 2 to constants; getValue gives the code to pass back.
 */
package com.sytenix.internal.jni;

public enum CoreLightingMode {
    NOLIGHT(0),
    LIGHT(1),
    LIGHTANDSHADOWS(2);

    private final int mValue;

    CoreLightingMode(int value) {
        mValue = value;
    }

    /**
     * Returns from inside the loop on a match, so 2 gives LIGHTANDSHADOWS; any other code throws.
     */
    public static CoreLightingMode fromValue(int value) {
        for (CoreLightingMode e : CoreLightingMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreLightingMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
