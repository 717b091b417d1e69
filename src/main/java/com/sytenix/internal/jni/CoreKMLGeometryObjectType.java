/*
 * Maps integer codes from native calls to KML geometry object kinds, which drive subclass choice.
 * fromValue scans values() linearly; code 4 yields KMLTRACK, and an unlisted code throws.
 */
package com.sytenix.internal.jni;

public enum CoreKMLGeometryObjectType {
    UNKNOWN(-1),
    KMLGEOMETRY(0),
    KMLMODEL(1),
    KMLMULTIGEOMETRY(2),
    KMLMULTITRACK(3),
    KMLTRACK(4);

    private final int mValue;

    CoreKMLGeometryObjectType(int value) {
        mValue = value;
    }

    public static CoreKMLGeometryObjectType fromValue(int value) {
        for (CoreKMLGeometryObjectType e : CoreKMLGeometryObjectType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLGeometryObjectType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
