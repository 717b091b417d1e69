/*
 * Expresses how many starting locations a trace needs as the codes 1 for ONE and 2 for MANY, with
 * conversion both ways for native calls.
 */
package com.sytenix.internal.jni;

/**
 * Options for the minimum number of starting locations required before initiating a trace.
 */
public enum CoreUtilityMinimumStartingLocations {
    
    /**
     * At least one starting location is required.
     */
    ONE(1),

    /**
     * Two or more starting locations are required.
     */
    MANY(2);

    private final int mValue;

    private CoreUtilityMinimumStartingLocations(int value) {
        mValue = value;
    }

    /**
     * Codes begin at 1, so fromValue(0) finds no match and throws UnsupportedOperationException,
     * while fromValue(2) returns MANY.
     */
    public static CoreUtilityMinimumStartingLocations fromValue(int value) {
        CoreUtilityMinimumStartingLocations match = null;
        for (CoreUtilityMinimumStartingLocations item : CoreUtilityMinimumStartingLocations.values()) {
            if (value == item.getValue()) {
                match = item;
                break;
            }
        }

        if (match == null) {
            throw new UnsupportedOperationException("Value " + Integer.toString(value) + " not found in "
                    + "CoreUtilityMinimumStartingLocations.values()");
        }
        return match;
    }

    public int getValue() {
        return mValue;
    }
}
