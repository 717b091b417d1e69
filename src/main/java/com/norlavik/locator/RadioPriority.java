/*
 * Lists radio priority levels and converts between them and their integer codes for native calls.
 */
package com.norlavik.locator;

import app.util.GeneralUtilsKt;

import app.counters.RadioPriorityCounter;

public enum RadioPriority {
    RADIO_PRIORITY_OFF,
    RADIO_PRIORITY_NORMAL,
    RADIO_PRIORITY_HIGH;

    /**
     * Each constant takes the next RadioPriorityCounter.counter value as it is initialised, in
     * declaration order, so the three codes are consecutive.
     */
    public final int value = RadioPriorityCounter.counter++;

    private RadioPriority() {
    }

    /**
     * Tries direct indexing when the slot's code matches, otherwise scans; an unmatched code
     * throws IllegalArgumentException.
     */
    public static RadioPriority swigToEnum(int swigValue) {
        RadioPriority[] constants = (RadioPriority[])RadioPriority.class.getEnumConstants();
        if (swigValue < constants.length && swigValue >= 0 && constants[swigValue].value == swigValue) {
            return constants[swigValue];
        } else {
            RadioPriority[] array = constants;
            int length = constants.length;

            for(int index = 0; index < length; ++index) {
                RadioPriority candidate = array[index];
                if (candidate.value == swigValue) {
                    return candidate;
                }
            }

            throw new IllegalArgumentException(GeneralUtilsKt.describeClass(swigValue, RadioPriority.class, "No enum ", " with value "));
        }
    }

    public final int swigValue() {
        return this.value;
    }
}
