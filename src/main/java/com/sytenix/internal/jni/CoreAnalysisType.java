/*
 * Maps analysis kinds to the integers native code uses. fromValue scans values() in order, so 4
 * gives LOCATIONVIEWSHED, and any unmatched number, such as 5, throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreAnalysisType {
    GEOELEMENTLINEOFSIGHT(0),
    GEOELEMENTVIEWSHED(1),
    LOCATIONDISTANCEMEASUREMENT(2),
    LOCATIONLINEOFSIGHT(3),
    LOCATIONVIEWSHED(4);

    private final int mValue;

    CoreAnalysisType(int value) {
        mValue = value;
    }

    public static CoreAnalysisType fromValue(int value) {
        for (CoreAnalysisType e : CoreAnalysisType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreAnalysisType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
