/*
 * Maps the two cutoff geometry choices, disks and rings, to native codes 0 and 1. fromValue scans
 * the constants and throws UnsupportedOperationException for other codes, such as 2.
 */
package com.sytenix.internal.jni;

public enum CoreServiceAreaPolygonCutoffGeometry {
    DISKS(0),
    RINGS(1);

    private final int mValue;

    CoreServiceAreaPolygonCutoffGeometry(int value) {
        mValue = value;
    }

    public static CoreServiceAreaPolygonCutoffGeometry fromValue(int value) {
        for (CoreServiceAreaPolygonCutoffGeometry e : CoreServiceAreaPolygonCutoffGeometry.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreServiceAreaPolygonCutoffGeometry.values()");
    }

    public int getValue() {
        return mValue;
    }
}
