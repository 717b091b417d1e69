/*
 * Maps native space effect codes to constants and back: getValue gives the code sent to native
 * code.
 */
package com.sytenix.internal.jni;

public enum CoreSpaceEffect {
    TRANSPARENT(0),
    STARS(1);

    private final int mValue;

    CoreSpaceEffect(int value) {
        mValue = value;
    }

    public static CoreSpaceEffect fromValue(int value) {
        for (CoreSpaceEffect e : CoreSpaceEffect.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        // Unknown codes, such as 2, throw rather than return null.
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSpaceEffect.values()");
    }

    public int getValue() {
        return mValue;
    }
}
