/*
 * Names the ways radio scans can be obtained and maps them to integer codes for the native side.
 */
package com.norlavik.locator;

import app.util.GeneralUtilsKt;

import app.counters.RadioScanTypeCounter;

public enum RadioScanType {
    RADIO_NO_SCANS,
    RADIO_ESTIMATED_SCANS,
    RADIO_PLATFORM_SCANS;

    /**
     * Codes come from RadioScanTypeCounter.counter, incremented once per constant in declaration
     * order, so they are consecutive.
     */
    public final int value = RadioScanTypeCounter.counter++;

    private RadioScanType() {
    }

    /**
     * Indexes directly when the matching slot carries the code, scans otherwise, and throws
     * IllegalArgumentException for an unknown code.
     */
    public static RadioScanType swigToEnum(int swigValue) {
        RadioScanType[] constants = (RadioScanType[])RadioScanType.class.getEnumConstants();
        if (swigValue < constants.length && swigValue >= 0 && constants[swigValue].value == swigValue) {
            return constants[swigValue];
        } else {
            RadioScanType[] array = constants;
            int length = constants.length;

            for(int index = 0; index < length; ++index) {
                RadioScanType candidate = array[index];
                if (candidate.value == swigValue) {
                    return candidate;
                }
            }

            throw new IllegalArgumentException(GeneralUtilsKt.describeClass(swigValue, RadioScanType.class, "No enum ", " with value "));
        }
    }

    public final int swigValue() {
        return this.value;
    }
}
