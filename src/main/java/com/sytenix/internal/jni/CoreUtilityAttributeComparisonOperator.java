/*
 * Lists the ten attribute comparison operators with consecutive integer codes 0 through 9 for
 * passing across the native boundary; getValue reads a constant's code and fromValue resolves a
 * code back to its constant.
 */
package com.sytenix.internal.jni;

/**
 * A set of options that specifies how attribute values are compared.
 */
public enum CoreUtilityAttributeComparisonOperator {
    
    /**
     * The attribute equals the value.
     */
    EQUAL(0),

    /**
     * The attribute does not equal the value.
     */
    NOTEQUAL(1),

    /**
     * The attribute is greater than the value.
     */
    GREATERTHAN(2),

    /**
     * The attribute is greater than or equal to the value.
     */
    GREATERTHANEQUAL(3),

    /**
     * The attribute is less than the value.
     */
    LESSTHAN(4),

    /**
     * The attribute is less than or equal to the value.
     */
    LESSTHANEQUAL(5),

    /**
     * The attribute includes all given values.
     */
    INCLUDESTHEVALUES(6),

    /**
     * The attribute does not include all given values.
     */
    DOESNOTINCLUDETHEVALUES(7),

    /**
     * The attribute includes any given value.
     */
    INCLUDESANY(8),

    /**
     * The attribute does not include any given value.
     */
    DOESNOTINCLUDEANY(9);

    /**
     * Integer code sent to native code; it is the declared constructor argument, not the ordinal,
     * though here the two happen to coincide.
     */
    private final int mValue;

    private CoreUtilityAttributeComparisonOperator(int value) {
        mValue = value;
    }

    /**
     * Walks values() until a constant's code equals the argument and stops at the first hit; for
     * example fromValue(4) returns LESSTHAN. Any code outside 0 to 9, including negatives, leaves
     * match null and raises UnsupportedOperationException.
     */
    public static CoreUtilityAttributeComparisonOperator fromValue(int value) {
        CoreUtilityAttributeComparisonOperator match = null;
        for (CoreUtilityAttributeComparisonOperator item : CoreUtilityAttributeComparisonOperator.values()) {
            if (value == item.getValue()) {
                match = item;
                break;
            }
        }

        if (match == null) {
            throw new UnsupportedOperationException("Value " + Integer.toString(value) + " not found in "
                    + "CoreUtilityAttributeComparisonOperator.values()");
        }
        return match;
    }

    public int getValue() {
        return mValue;
    }
}
