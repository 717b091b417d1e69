/*
 * Maps native integer codes 0 through 4 to rule kinds, one attachment, one containment and three
 * connectivity variants.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityRuleType {
    ATTACHMENT(0),
    CONTAINMENT(1),
    EDGEJUNCTIONEDGECONNECTIVITY(2),
    JUNCTIONEDGECONNECTIVITY(3),
    JUNCTIONJUNCTIONCONNECTIVITY(4);

    private final int mValue;

    CoreUtilityRuleType(int value) {
        mValue = value;
    }

    /**
     * Linear scan; fromValue(3) returns JUNCTIONEDGECONNECTIVITY, while fromValue(5) matches
     * nothing and throws UnsupportedOperationException.
     */
    public static CoreUtilityRuleType fromValue(int value) {
        for (CoreUtilityRuleType e : CoreUtilityRuleType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityRuleType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
