/*
 * Geometry kinds keyed by native integer codes, with UNKNOWN at -1 and concrete kinds from 0 to 4.
 */
package com.sytenix.internal.jni;

public enum CoreGeometryType {
    UNKNOWN(-1),
    POINT(0),
    ENVELOPE(1),
    POLYLINE(2),
    POLYGON(3),
    MULTIPOINT(4);

    private final int mValue;

    CoreGeometryType(int value) {
        mValue = value;
    }

    /**
     * fromValue(-1) returns UNKNOWN rather than throwing. Only codes outside -1 to 4, such as 5,
     * throw UnsupportedOperationException.
     */
    public static CoreGeometryType fromValue(int value) {
        for (CoreGeometryType e : CoreGeometryType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGeometryType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
