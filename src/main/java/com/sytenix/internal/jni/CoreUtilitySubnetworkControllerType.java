/*
 * Maps native integer codes 0, 1 and 2 to NONE, SINK and SOURCE; getValue returns the code sent
 * back across JNI.
 */
package com.sytenix.internal.jni;

public enum CoreUtilitySubnetworkControllerType {
    NONE(0),
    SINK(1),
    SOURCE(2);

    private final int mValue;

    CoreUtilitySubnetworkControllerType(int value) {
        mValue = value;
    }

    /**
     * For example, fromValue(2) returns SOURCE; a code such as -1 matches no constant and throws
     * UnsupportedOperationException.
     */
    public static CoreUtilitySubnetworkControllerType fromValue(int value) {
        for (CoreUtilitySubnetworkControllerType e : CoreUtilitySubnetworkControllerType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilitySubnetworkControllerType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
