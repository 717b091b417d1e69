/*
 * Maps the three atmosphere effects to the integer codes 0 to 2 used by native code. fromValue
 * scans the values and throws UnsupportedOperationException for any other code, such as 3.
 */
package com.sytenix.internal.jni;

public enum CoreAtmosphereEffect {
    NONE(0),
    HORIZONONLY(1),
    REALISTIC(2);

    private final int mValue;

    CoreAtmosphereEffect(int value) {
        mValue = value;
    }

    public static CoreAtmosphereEffect fromValue(int value) {
        for (CoreAtmosphereEffect e : CoreAtmosphereEffect.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreAtmosphereEffect.values()");
    }

    public int getValue() {
        return mValue;
    }
}
