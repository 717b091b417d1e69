/*
 * Maps native codes 0 to 4 to the five deconfliction strategies and back. fromValue loops over
 * values() comparing mValue, returns the first match, and throws UnsupportedOperationException
 * when the native side sends a code such as 5.
 */
package com.sytenix.internal.jni;

public enum CoreLabelDeconflictionStrategy {
    AUTOMATIC(0),
    DYNAMIC(1),
    DYNAMICNEVERREMOVE(2),
    NONE(3),
    STATIC(4);

    private final int mValue;

    CoreLabelDeconflictionStrategy(int value) {
        mValue = value;
    }

    public static CoreLabelDeconflictionStrategy fromValue(int value) {
        for (CoreLabelDeconflictionStrategy e : CoreLabelDeconflictionStrategy.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreLabelDeconflictionStrategy.values()");
    }

    public int getValue() {
        return mValue;
    }
}
