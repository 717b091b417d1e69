/*
 * Lists radio operation results, one success and four failures, with integer codes for crossing to
 * native code.
 */
package com.norlavik.locator;

import app.util.GeneralUtilsKt;

import app.counters.RadioStatusCounter;

public enum RadioStatus {
    RADIO_OK,
    RADIO_FAIL_NOT_INITIALIZED,
    RADIO_FAIL_NO_SUCH_RADIO,
    RADIO_FAIL_ILLEGAL_PARAMETER,
    RADIO_FAIL_PERMANENT;

    /**
     * Each constant draws the next RadioStatusCounter.counter value during class initialisation,
     * so the five codes run consecutively in declaration order.
     */
    public final int value = RadioStatusCounter.counter++;

    private RadioStatus() {
    }

    /**
     * Resolves by index when possible, then by scan; a code no constant carries throws
     * IllegalArgumentException.
     */
    public static RadioStatus swigToEnum(int swigValue) {
        RadioStatus[] constants = (RadioStatus[])RadioStatus.class.getEnumConstants();
        if (swigValue < constants.length && swigValue >= 0 && constants[swigValue].value == swigValue) {
            return constants[swigValue];
        } else {
            RadioStatus[] array = constants;
            int length = constants.length;

            for(int index = 0; index < length; ++index) {
                RadioStatus candidate = array[index];
                if (candidate.value == swigValue) {
                    return candidate;
                }
            }

            throw new IllegalArgumentException(GeneralUtilsKt.describeClass(swigValue, RadioStatus.class, "No enum ", " with value "));
        }
    }

    public final int swigValue() {
        return this.value;
    }
}
