/*
 * Maps the three overlap geometry options to native codes 0, 1 and 2 and back. fromValue returns
 * the constant with the matching code, so 2 gives SPLIT, and throws for anything else.
 */
package com.sytenix.internal.jni;

public enum CoreServiceAreaOverlapGeometry {
    DISSOLVE(0),
    OVERLAP(1),
    SPLIT(2);

    private final int mValue;

    CoreServiceAreaOverlapGeometry(int value) {
        mValue = value;
    }

    public static CoreServiceAreaOverlapGeometry fromValue(int value) {
        for (CoreServiceAreaOverlapGeometry e : CoreServiceAreaOverlapGeometry.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreServiceAreaOverlapGeometry.values()");
    }

    public int getValue() {
        return mValue;
    }
}
