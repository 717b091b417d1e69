/*
 * Lists time units with fixed native integer codes; fromValue turns a code into its constant by
 * linear search.
 */
package com.sytenix.internal.jni;

public enum CoreTimeUnit {
    CENTURIES(0),
    DAYS(1),
    DECADES(2),
    HOURS(3),
    MILLISECONDS(4),
    MINUTES(5),
    MONTHS(6),
    SECONDS(7),
    /**
     * Codes follow alphabetical order, so UNKNOWN is 8, between SECONDS and WEEKS, and
     * fromValue(8) returns UNKNOWN.
     */
    UNKNOWN(8),
    WEEKS(9),
    YEARS(10);

    private final int mValue;

    CoreTimeUnit(int value) {
        mValue = value;
    }

    public static CoreTimeUnit fromValue(int value) {
        for (CoreTimeUnit e : CoreTimeUnit.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreTimeUnit.values()");
    }

    public int getValue() {
        return mValue;
    }
}
