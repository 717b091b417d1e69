/*
 * Maps the two rendering modes to the integers exchanged with native code: DYNAMIC is 0 and STATIC
 * is 1.
 */
package com.sytenix.internal.jni;

public enum CoreGraphicsRenderingMode {
    DYNAMIC(0),
    STATIC(1);

    private final int mValue;

    CoreGraphicsRenderingMode(int value) {
        mValue = value;
    }

    /**
     * Scans the constants in order, so fromValue(1) gives STATIC; any integer other than 0 or 1
     * throws UnsupportedOperationException.
     */
    public static CoreGraphicsRenderingMode fromValue(int value) {
        for (CoreGraphicsRenderingMode e : CoreGraphicsRenderingMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGraphicsRenderingMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
