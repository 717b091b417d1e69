/*
 * Maps native parameter type codes to enum constants. createFromHandle switches on these to pick a
 * wrapper subclass, with UNKNOWN falling to the base wrapper. fromValue throws
 * UnsupportedOperationException for codes outside 0 to 4.
 */
package com.sytenix.internal.jni;

public enum CoreGeoprocessingParameterType {
    GEOPROCESSINGFEATURES(0),
    GEOPROCESSINGFEATURESET(1),
    GEOPROCESSINGLINEARUNIT(2),
    GEOPROCESSINGLONG(3),
    UNKNOWN(4);

    private final int mValue;

    CoreGeoprocessingParameterType(int value) {
        mValue = value;
    }

    public static CoreGeoprocessingParameterType fromValue(int value) {
        for (CoreGeoprocessingParameterType e : CoreGeoprocessingParameterType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGeoprocessingParameterType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
