/*
 * Maps the native integer codes for a feature rendering mode to enum constants and back.
 */
package com.sytenix.internal.jni;

public enum CoreFeatureRenderingMode {
    AUTOMATIC(0),
    STATIC(1),
    DYNAMIC(2);

    private final int mValue;

    CoreFeatureRenderingMode(int value) {
        mValue = value;
    }

    /**
     * Scans values() in declaration order. For example, fromValue(2) returns DYNAMIC, while an
     * unlisted code such as 3 throws UnsupportedOperationException rather than returning null.
     */
    public static CoreFeatureRenderingMode fromValue(int value) {
        for (CoreFeatureRenderingMode e : CoreFeatureRenderingMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreFeatureRenderingMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
