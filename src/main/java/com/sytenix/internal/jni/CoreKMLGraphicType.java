/*
 * Maps native integer codes to KML graphic types. fromValue scans values() linearly, so 5 yields
 * NONE and 1 yields EXTRUDEDPOLYGON. Any code outside -1..8 throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreKMLGraphicType {
    UNKNOWN(-1),
    EXTRUDEDPOINT(0),
    EXTRUDEDPOLYGON(1),
    EXTRUDEDPOLYLINE(2),
    MODEL(3),
    MULTIGEOMETRY(4),
    NONE(5),
    POINT(6),
    POLYGON(7),
    POLYLINE(8);

    private final int mValue;

    CoreKMLGraphicType(int value) {
        mValue = value;
    }

    public static CoreKMLGraphicType fromValue(int value) {
        for (CoreKMLGraphicType e : CoreKMLGraphicType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLGraphicType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
