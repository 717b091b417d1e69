/*
 * Maps native integer codes to constants; only code 0 is declared, so fromValue(0) returns NONE
 * and every other code throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityNetworkSyncMode {
    NONE(0);

    private final int mValue;

    CoreUtilityNetworkSyncMode(int value) {
        mValue = value;
    }

    public static CoreUtilityNetworkSyncMode fromValue(int value) {
        for (CoreUtilityNetworkSyncMode e : CoreUtilityNetworkSyncMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityNetworkSyncMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
