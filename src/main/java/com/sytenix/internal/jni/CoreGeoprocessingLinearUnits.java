/*
 * Lists the distance unit codes used by native geoprocessing calls, each tied to a fixed integer.
 * fromValue searches the constants in order and throws UnsupportedOperationException for a code
 * outside 0 to 11, so this numbering must match the native side.
 */
package com.sytenix.internal.jni;

public enum CoreGeoprocessingLinearUnits {
    CENTIMETER(0),
    DECIMETER(1),
    KILOMETER(2),
    METER(3),
    MILLIMETER(4),
    POINT(5),
    UNKNOWN(6),
    USNAUTICALMILE(7),
    USSURVEYFOOT(8),
    USSURVEYINCH(9),
    USSURVEYMILE(10),
    USSURVEYYARD(11);

    private final int mValue;

    CoreGeoprocessingLinearUnits(int value) {
        mValue = value;
    }

    public static CoreGeoprocessingLinearUnits fromValue(int value) {
        for (CoreGeoprocessingLinearUnits e : CoreGeoprocessingLinearUnits.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGeoprocessingLinearUnits.values()");
    }

    public int getValue() {
        return mValue;
    }
}
