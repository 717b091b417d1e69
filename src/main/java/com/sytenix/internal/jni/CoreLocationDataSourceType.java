/*
 * Maps native integer codes 0 to 5 to kinds of location data source, which
 * CoreLocationDataSource.createFromHandle uses to pick a wrapper subclass. fromValue scans every
 * constant, so 3 yields ROUTETRACKERLOCATIONDATASOURCE and any code outside 0..5 throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreLocationDataSourceType {
    CUSTOMLOCATIONDATASOURCE(0),
    INDOORSLOCATIONDATASOURCE(1),
    NMEALOCATIONDATASOURCE(2),
    ROUTETRACKERLOCATIONDATASOURCE(3),
    SIMULATEDLOCATIONDATASOURCE(4),
    SYSTEMLOCATIONDATASOURCE(5);

    private final int mValue;

    CoreLocationDataSourceType(int value) {
        mValue = value;
    }

    public static CoreLocationDataSourceType fromValue(int value) {
        for (CoreLocationDataSourceType e : CoreLocationDataSourceType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreLocationDataSourceType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
