/*
 * Maps native integer codes to enum constants and back. getValue returns a constant's stored code,
 * and fromValue scans values() in order for an equal code, throwing UnsupportedOperationException
 * when none matches.
 */
package com.sytenix.internal.jni;

public enum CoreSpatialRelationship {
    ;

    private final int mValue;

    CoreSpatialRelationship(int value) {
        mValue = value;
    }

    public static CoreSpatialRelationship fromValue(int value) {
        for (CoreSpatialRelationship e : CoreSpatialRelationship.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSpatialRelationship.values()");
    }

    public int getValue() {
        return mValue;
    }
}
