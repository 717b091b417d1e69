/*
 * Int codes for builder kinds: -1 for UNKNOWN and 0 to 4 for the five concrete builders.
 * CoreGeometryBuilder reads them back through fromValue.
 */
package com.sytenix.internal.jni;

public enum CoreGeometryBuilderType {
    UNKNOWN(-1),
    POINTBUILDER(0),
    MULTIPOINTBUILDER(1),
    POLYLINEBUILDER(2),
    POLYGONBUILDER(3),
    ENVELOPEBUILDER(4);

    private final int mValue;

    CoreGeometryBuilderType(int value) {
        mValue = value;
    }

    /**
     * Checks all six constants in order. Any other code throws UnsupportedOperationException.
     */
    public static CoreGeometryBuilderType fromValue(int value) {
        for (CoreGeometryBuilderType e : CoreGeometryBuilderType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGeometryBuilderType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
