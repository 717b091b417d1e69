/*
 * Maps radio technologies to fixed integer codes that are not consecutive.
 */
package com.norlavik.locator;

import app.util.GeneralUtilsKt;

public enum RadioType {
    RADIO_WIFI(0),
    RADIO_BLUETOOTH_LE(4),
    RADIO_IBEACON(5),
    RADIO_UNDEFINED(6);

    public final int value;

    private RadioType(int value) {
        this.value = value;
    }

    /**
     * The index fast path only hits for 0, because 4, 5 and 6 are at or beyond the four-slot array
     * length and are found by scanning. A code such as 1 fails both paths and throws
     * IllegalArgumentException.
     */
    public static RadioType swigToEnum(int swigValue) {
        RadioType[] constants = (RadioType[])RadioType.class.getEnumConstants();
        if (swigValue < constants.length && swigValue >= 0 && constants[swigValue].value == swigValue) {
            return constants[swigValue];
        } else {
            RadioType[] array = constants;
            int length = constants.length;

            for(int index = 0; index < length; ++index) {
                RadioType candidate = array[index];
                if (candidate.value == swigValue) {
                    return candidate;
                }
            }

            throw new IllegalArgumentException(GeneralUtilsKt.describeClass(swigValue, RadioType.class, "No enum ", " with value "));
        }
    }

    public final int swigValue() {
        return this.value;
    }
}
