/*
 * Maps native integer codes to KML geometry types. These codes differ from the object-type codes:
 * 3 here is POINT, not a multi-track. fromValue throws on any unlisted code.
 */
package com.sytenix.internal.jni;

public enum CoreKMLGeometryType {
    UNKNOWN(-1),
    MODEL(0),
    MULTIGEOMETRY(1),
    MULTITRACK(2),
    POINT(3),
    POLYGON(4),
    POLYLINE(5),
    TRACK(6);

    private final int mValue;

    CoreKMLGeometryType(int value) {
        mValue = value;
    }

    public static CoreKMLGeometryType fromValue(int value) {
        for (CoreKMLGeometryType e : CoreKMLGeometryType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLGeometryType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
