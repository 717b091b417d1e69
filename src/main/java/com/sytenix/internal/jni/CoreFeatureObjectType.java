/*
 * Maps native integer codes to feature object kinds. fromValue scans every constant, so
 * fromValue(1) gives ARCGISFEATURE, -1 gives UNKNOWN, and an unlisted code such as 5 throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreFeatureObjectType {
    UNKNOWN(-1),
    FEATURE(0),
    ARCGISFEATURE(1);

    private final int mValue;

    CoreFeatureObjectType(int value) {
        mValue = value;
    }

    public static CoreFeatureObjectType fromValue(int value) {
        for (CoreFeatureObjectType e : CoreFeatureObjectType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreFeatureObjectType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
