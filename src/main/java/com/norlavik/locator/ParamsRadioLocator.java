/*
 * Enumerates radio-locator parameter modes with fixed integer codes and converts between those
 * codes and constants for native calls.
 */
package com.norlavik.locator;

import app.util.GeneralUtilsKt;

public enum ParamsRadioLocator {
    PARAMS_FOOTRULE(0),
    PARAMS_FLIP(1);

    public final int value;

    private ParamsRadioLocator(int value) {
        this.value = value;
    }

    /**
     * Uses the code as an array index when it is in range and the slot's value matches, otherwise
     * scans every constant. For example, 1 gives PARAMS_FLIP directly, while -1 fails the index
     * check, matches nothing in the scan and throws IllegalArgumentException.
     */
    public static ParamsRadioLocator swigToEnum(int swigValue) {
        ParamsRadioLocator[] constants = (ParamsRadioLocator[]) ParamsRadioLocator.class.getEnumConstants();
        if (swigValue < constants.length && swigValue >= 0 && constants[swigValue].value == swigValue) {
            return constants[swigValue];
        } else {
            ParamsRadioLocator[] array = constants;
            int length = constants.length;

            for(int index = 0; index < length; ++index) {
                ParamsRadioLocator candidate = array[index];
                if (candidate.value == swigValue) {
                    return candidate;
                }
            }

            throw new IllegalArgumentException(GeneralUtilsKt.describeClass(swigValue, ParamsRadioLocator.class, "No enum ", " with value "));
        }
    }

    public final int swigValue() {
        return this.value;
    }
}
