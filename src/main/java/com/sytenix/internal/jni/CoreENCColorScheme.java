/*
 * Maps native integer codes to the day, dusk and night ENC color schemes.
 */
package com.sytenix.internal.jni;

public enum CoreENCColorScheme {
    DAY(0),
    DUSK(1),
    NIGHT(2);

    private final int mValue;

    CoreENCColorScheme(int value) {
        mValue = value;
    }

    /**
     * Linear search of values(): 2 yields NIGHT, and any code outside 0 to 2 throws
     * UnsupportedOperationException.
     */
    public static CoreENCColorScheme fromValue(int value) {
        for (CoreENCColorScheme e : CoreENCColorScheme.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreENCColorScheme.values()");
    }

    public int getValue() {
        return mValue;
    }
}
