/*
 * Maps native codes for how fence enter and exit are judged to enum constants and back.
 */
package com.sytenix.internal.jni;

public enum CoreFenceEnterExitSpatialRelationship {
    ENTERCONTAINSANDEXITDOESNOTCONTAIN(0),
    ENTERCONTAINSANDEXITDOESNOTINTERSECT(1),
    ENTERINTERSECTSANDEXITDOESNOTINTERSECT(2);

    private final int mValue;

    CoreFenceEnterExitSpatialRelationship(int value) {
        mValue = value;
    }

    /**
     * For example, fromValue(1) returns ENTERCONTAINSANDEXITDOESNOTINTERSECT; any code outside 0
     * to 2 throws UnsupportedOperationException.
     */
    public static CoreFenceEnterExitSpatialRelationship fromValue(int value) {
        for (CoreFenceEnterExitSpatialRelationship e : CoreFenceEnterExitSpatialRelationship.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreFenceEnterExitSpatialRelationship.values()");
    }

    public int getValue() {
        return mValue;
    }
}
