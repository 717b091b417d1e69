/*
 * Maps the native integer codes 0 to 3 for a network attribute's data type to enum constants, and
 * back through getValue.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityNetworkAttributeDataType {
    BOOLEAN(0),
    DOUBLE(1),
    FLOAT(2),
    INTEGER(3);

    private final int mValue;

    CoreUtilityNetworkAttributeDataType(int value) {
        mValue = value;
    }

    /**
     * Linear search over the four constants; an unknown code such as 7 throws
     * UnsupportedOperationException instead of returning null.
     */
    public static CoreUtilityNetworkAttributeDataType fromValue(int value) {
        for (CoreUtilityNetworkAttributeDataType e : CoreUtilityNetworkAttributeDataType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityNetworkAttributeDataType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
