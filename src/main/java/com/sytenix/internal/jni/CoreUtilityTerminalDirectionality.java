/*
 * Maps native code 0 to BIDIRECTIONAL and 1 to UNIDIRECTIONAL for terminal configurations.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityTerminalDirectionality {
    BIDIRECTIONAL(0),
    UNIDIRECTIONAL(1);

    private final int mValue;

    CoreUtilityTerminalDirectionality(int value) {
        mValue = value;
    }

    /**
     * For example, fromValue(1) returns UNIDIRECTIONAL, while fromValue(2) throws
     * UnsupportedOperationException.
     */
    public static CoreUtilityTerminalDirectionality fromValue(int value) {
        for (CoreUtilityTerminalDirectionality e : CoreUtilityTerminalDirectionality.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTerminalDirectionality.values()");
    }

    public int getValue() {
        return mValue;
    }
}
