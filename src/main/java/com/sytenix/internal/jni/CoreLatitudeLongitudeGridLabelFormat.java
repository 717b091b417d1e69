/*
 * Maps native grid label format codes to constants: 0 degrees minutes seconds and 1 decimal
 * degrees, the reverse of CoreLatitudeLongitudeFormat, where decimal degrees is 0. fromValue
 * throws for any other code.
 */
package com.sytenix.internal.jni;

public enum CoreLatitudeLongitudeGridLabelFormat {
    DEGREESMINUTESSECONDS(0),
    DECIMALDEGREES(1);

    private final int mValue;

    CoreLatitudeLongitudeGridLabelFormat(int value) {
        mValue = value;
    }

    public static CoreLatitudeLongitudeGridLabelFormat fromValue(int value) {
        for (CoreLatitudeLongitudeGridLabelFormat e : CoreLatitudeLongitudeGridLabelFormat.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreLatitudeLongitudeGridLabelFormat.values()");
    }

    public int getValue() {
        return mValue;
    }
}
