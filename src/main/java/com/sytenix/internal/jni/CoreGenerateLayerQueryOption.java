/*
 * Maps the three layer query options ALL, NONE and USEFILTER to native ints 0, 1 and 2; fromValue
 * reverses the mapping and throws UnsupportedOperationException for other ints, such as 3.
 */
package com.sytenix.internal.jni;

public enum CoreGenerateLayerQueryOption {
    ALL(0),
    NONE(1),
    USEFILTER(2);

    private final int mValue;

    CoreGenerateLayerQueryOption(int value) {
        mValue = value;
    }

    public static CoreGenerateLayerQueryOption fromValue(int value) {
        for (CoreGenerateLayerQueryOption e : CoreGenerateLayerQueryOption.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGenerateLayerQueryOption.values()");
    }

    public int getValue() {
        return mValue;
    }
}
