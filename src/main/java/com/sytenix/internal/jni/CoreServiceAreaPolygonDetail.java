/*
 * Converts polygon detail levels to and from native codes. The codes follow declaration order, so
 * STANDARD is 2 and HIGH is 1, and unknown codes make fromValue throw.
 */
package com.sytenix.internal.jni;

public enum CoreServiceAreaPolygonDetail {
    GENERALIZED(0),
    HIGH(1),
    STANDARD(2);

    private final int mValue;

    CoreServiceAreaPolygonDetail(int value) {
        mValue = value;
    }

    public static CoreServiceAreaPolygonDetail fromValue(int value) {
        for (CoreServiceAreaPolygonDetail e : CoreServiceAreaPolygonDetail.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreServiceAreaPolygonDetail.values()");
    }

    public int getValue() {
        return mValue;
    }
}
