/*
 * Maps the integer codes of location-selection modes to enum constants and back for native calls.
 * Each constant carries an explicit code equal to its declaration position, so swigToEnum normally
 * resolves by direct indexing.
 */
package com.norlavik.locator;

import app.util.GeneralUtilsKt;

public enum ParamsLocationSelector {
    PARAMS_KNN_ONLY(0),
    PARAMS_GPS_FALLBACK(1),
    PARAMS_WITCHA(2);

    public final int value;

    private ParamsLocationSelector(int value) {
        this.value = value;
    }

    /**
     * Tries the array slot at the code first and falls back to a linear scan. For example, 2
     * indexes straight to PARAMS_WITCHA, while 7 fails both paths and throws
     * IllegalArgumentException.
     */
    public static ParamsLocationSelector swigToEnum(int swigValue) {
        ParamsLocationSelector[] constants = (ParamsLocationSelector[]) ParamsLocationSelector.class.getEnumConstants();
        if (swigValue < constants.length && swigValue >= 0 && constants[swigValue].value == swigValue) {
            return constants[swigValue];
        } else {
            ParamsLocationSelector[] array = constants;
            int length = constants.length;

            for(int index = 0; index < length; ++index) {
                ParamsLocationSelector candidate = array[index];
                if (candidate.value == swigValue) {
                    return candidate;
                }
            }

            throw new IllegalArgumentException(GeneralUtilsKt.describeClass(swigValue, ParamsLocationSelector.class, "No enum ", " with value "));
        }
    }

    public final int swigValue() {
        return this.value;
    }
}
