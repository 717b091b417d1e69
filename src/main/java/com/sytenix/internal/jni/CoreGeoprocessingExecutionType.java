/*
 * Maps the native integer codes for how a geoprocessing job runs to enum constants and back.
 * fromValue scans every constant and throws UnsupportedOperationException for a code that none of
 * them carries.
 */
package com.sytenix.internal.jni;

public enum CoreGeoprocessingExecutionType {
    ASYNCHRONOUSSUBMIT(0),
    SYNCHRONOUSEXECUTE(1),
    UNKNOWN(2);

    private final int mValue;

    CoreGeoprocessingExecutionType(int value) {
        mValue = value;
    }

    public static CoreGeoprocessingExecutionType fromValue(int value) {
        for (CoreGeoprocessingExecutionType e : CoreGeoprocessingExecutionType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGeoprocessingExecutionType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
