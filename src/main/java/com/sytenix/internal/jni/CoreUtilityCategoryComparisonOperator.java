/*
 * Holds the two category comparison operators, EXISTS as code 0 and DOESNOTEXIST as code 1, and
 * converts between those codes and the constants.
 */
package com.sytenix.internal.jni;

/**
 * A set of options that specifies how utility network categories are compared.
 */
public enum CoreUtilityCategoryComparisonOperator {
    
    /**
     * A category exists.
     */
    EXISTS(0),

    /**
     * A category does not exist.
     */
    DOESNOTEXIST(1);

    private final int mValue;

    private CoreUtilityCategoryComparisonOperator(int value) {
        mValue = value;
    }

    /**
     * Only 0 and 1 resolve; fromValue(1) returns DOESNOTEXIST and any other code throws
     * UnsupportedOperationException.
     */
    public static CoreUtilityCategoryComparisonOperator fromValue(int value) {
        CoreUtilityCategoryComparisonOperator match = null;
        for (CoreUtilityCategoryComparisonOperator item : CoreUtilityCategoryComparisonOperator.values()) {
            if (value == item.getValue()) {
                match = item;
                break;
            }
        }

        if (match == null) {
            throw new UnsupportedOperationException("Value " + Integer.toString(value) + " not found in "
                    + "CoreUtilityCategoryComparisonOperator.values()");
        }
        return match;
    }

    public int getValue() {
        return mValue;
    }
}
