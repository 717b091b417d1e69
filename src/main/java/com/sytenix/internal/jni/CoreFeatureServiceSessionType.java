/*
 * Maps native session type codes to enum constants; UNKNOWN uses -1 rather than a non-negative
 * code.
 */
package com.sytenix.internal.jni;

public enum CoreFeatureServiceSessionType {
    UNKNOWN(-1),
    TRANSIENT(0),
    PERSISTENT(1);

    private final int mValue;

    CoreFeatureServiceSessionType(int value) {
        mValue = value;
    }

    /**
     * For example, fromValue(-1) returns UNKNOWN and fromValue(1) returns PERSISTENT. Any other
     * code throws UnsupportedOperationException.
     */
    public static CoreFeatureServiceSessionType fromValue(int value) {
        for (CoreFeatureServiceSessionType e : CoreFeatureServiceSessionType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreFeatureServiceSessionType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
