/*
 * Maps the native codes 0 and 1 to ARRIVALTIME and DEPARTURETIME. fromValue(1) returns
 * DEPARTURETIME, while an unmatched code such as 2 makes fromValue throw
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreStartTimeUsage {
    ARRIVALTIME(0),
    DEPARTURETIME(1);

    private final int mValue;

    CoreStartTimeUsage(int value) {
        mValue = value;
    }

    public static CoreStartTimeUsage fromValue(int value) {
        for (CoreStartTimeUsage e : CoreStartTimeUsage.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreStartTimeUsage.values()");
    }

    public int getValue() {
        return mValue;
    }
}
