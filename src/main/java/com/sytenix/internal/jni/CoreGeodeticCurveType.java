/*
 * Maps the five geodetic curve kinds to the int codes 0 to 4 used across the native boundary.
 * fromValue turns a code back into its constant.
 */
package com.sytenix.internal.jni;

public enum CoreGeodeticCurveType {
    GEODESIC(0),
    LOXODROME(1),
    GREATELLIPTIC(2),
    NORMALSECTION(3),
    SHAPEPRESERVING(4);

    private final int mValue;

    CoreGeodeticCurveType(int value) {
        mValue = value;
    }

    /**
     * Scans all five constants in turn. Any code outside 0 to 4 throws
     * UnsupportedOperationException.
     */
    public static CoreGeodeticCurveType fromValue(int value) {
        for (CoreGeodeticCurveType e : CoreGeodeticCurveType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGeodeticCurveType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
