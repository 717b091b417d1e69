/*
 * Converts native codes for latitude and longitude text formats: 0 decimal degrees, 1 degrees and
 * decimal minutes, 2 degrees minutes seconds. Codes outside 0 to 2 make fromValue throw
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreLatitudeLongitudeFormat {
    DECIMALDEGREES(0),
    DEGREESDECIMALMINUTES(1),
    DEGREESMINUTESSECONDS(2);

    private final int mValue;

    CoreLatitudeLongitudeFormat(int value) {
        mValue = value;
    }

    public static CoreLatitudeLongitudeFormat fromValue(int value) {
        for (CoreLatitudeLongitudeFormat e : CoreLatitudeLongitudeFormat.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreLatitudeLongitudeFormat.values()");
    }

    public int getValue() {
        return mValue;
    }
}
