/*
 * Maps native parameter direction codes, 0 for input and 1 for output, to enum constants, and
 * getValue returns the code. fromValue throws UnsupportedOperationException for any other code.
 */
package com.sytenix.internal.jni;

public enum CoreGeoprocessingParameterDirection {
    INPUT(0),
    OUTPUT(1);

    private final int mValue;

    CoreGeoprocessingParameterDirection(int value) {
        mValue = value;
    }

    public static CoreGeoprocessingParameterDirection fromValue(int value) {
        for (CoreGeoprocessingParameterDirection e : CoreGeoprocessingParameterDirection.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGeoprocessingParameterDirection.values()");
    }

    public int getValue() {
        return mValue;
    }
}
