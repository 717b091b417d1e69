/*
 * Maps native feature table type codes to enum constants; CoreFeatureTable.createFromHandle
 * switches on these to choose a wrapper class.
 */
package com.sytenix.internal.jni;

public enum CoreFeatureTableType {
    UNKNOWN(-1),
    GEODATABASEFEATURETABLE(0),
    SERVICEFEATURETABLE(1),
    FEATURETABLE(2),
    FEATURECOLLECTIONTABLE(3),
    SHAPEFILEFEATURETABLE(4),
    GEOPACKAGEFEATURETABLE(5),
    WFSFEATURETABLE(6),
    OGCFEATURECOLLECTIONTABLE(7);

    private final int mValue;

    CoreFeatureTableType(int value) {
        mValue = value;
    }

    /**
     * For example, fromValue(7) returns OGCFEATURECOLLECTIONTABLE and fromValue(-1) returns
     * UNKNOWN. A code such as 8 throws UnsupportedOperationException.
     */
    public static CoreFeatureTableType fromValue(int value) {
        for (CoreFeatureTableType e : CoreFeatureTableType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreFeatureTableType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
