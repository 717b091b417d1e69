/*
 * Three constants coded 0 to 2 for native calls. getValue yields the code, and fromValue maps it
 * back.
 */
package com.sytenix.internal.jni;

public enum CoreQueryFeatureFields {
    IDSONLY(0),
    MINIMUM(1),
    LOADALL(2);

    private final int mValue;

    CoreQueryFeatureFields(int value) {
        mValue = value;
    }

    /**
     * Compares codes across values(); for example, 1 returns MINIMUM, while 3 throws
     * UnsupportedOperationException.
     */
    public static CoreQueryFeatureFields fromValue(int value) {
        for (CoreQueryFeatureFields e : CoreQueryFeatureFields.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreQueryFeatureFields.values()");
    }

    public int getValue() {
        return mValue;
    }
}
