/*
 * Maps native linear-unit codes 0 to 9 to constants, numbered in alphabetical order of their
 * names.
 */
package com.sytenix.internal.jni;

public enum CoreLinearUnitId {
    CENTIMETERS(0),
    FEET(1),
    INCHES(2),
    KILOMETERS(3),
    METERS(4),
    MILES(5),
    MILLIMETERS(6),
    NAUTICALMILES(7),
    OTHER(8),
    YARDS(9);

    private final int mValue;

    CoreLinearUnitId(int value) {
        mValue = value;
    }

    /**
     * For example fromValue(4) returns METERS; codes outside 0 to 9 throw
     * UnsupportedOperationException.
     */
    public static CoreLinearUnitId fromValue(int value) {
        for (CoreLinearUnitId e : CoreLinearUnitId.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreLinearUnitId.values()");
    }

    public int getValue() {
        return mValue;
    }
}
