/*
 * Maps native integer codes to constants of this enum: getValue gives the code sent to native
 * code, and fromValue converts a code back, throwing UnsupportedOperationException when no
 * declared constant carries that code.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityNetworkSourceUsageType {
;

    private final int mValue;

    CoreUtilityNetworkSourceUsageType(int value) {
        mValue = value;
    }

    public static CoreUtilityNetworkSourceUsageType fromValue(int value) {
        for (CoreUtilityNetworkSourceUsageType e : CoreUtilityNetworkSourceUsageType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityNetworkSourceUsageType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
