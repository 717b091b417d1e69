/*
 * Maps native codes 0 and 1 to HIERARCHICAL and PARTITIONED tier types.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityTierType {
    HIERARCHICAL(0),
    PARTITIONED(1);

    private final int mValue;

    CoreUtilityTierType(int value) {
        mValue = value;
    }

    /**
     * A code with no constant, such as 2, throws UnsupportedOperationException.
     */
    public static CoreUtilityTierType fromValue(int value) {
        for (CoreUtilityTierType e : CoreUtilityTierType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTierType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
