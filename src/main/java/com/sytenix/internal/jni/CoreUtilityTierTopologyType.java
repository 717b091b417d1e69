/*
 * Maps native codes 0 and 1 to the tier topologies MESH and RADIAL.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityTierTopologyType {
    MESH(0),
    RADIAL(1);

    private final int mValue;

    CoreUtilityTierTopologyType(int value) {
        mValue = value;
    }

    /**
     * For example, fromValue(1) returns RADIAL, while any code other than 0 or 1 throws
     * UnsupportedOperationException.
     */
    public static CoreUtilityTierTopologyType fromValue(int value) {
        for (CoreUtilityTierTopologyType e : CoreUtilityTierTopologyType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTierTopologyType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
