/*
 * Converts between the native integer codes 0 and 1 and the constants EDGE and JUNCTION: getValue
 * gives the code to send across JNI, and fromValue maps a code returned by native code back to a
 * constant.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityNetworkSourceType {
    EDGE(0),
    JUNCTION(1);

    private final int mValue;

    CoreUtilityNetworkSourceType(int value) {
        mValue = value;
    }

    /**
     * Scans values() in order; for example, fromValue(1) returns JUNCTION, while fromValue(2)
     * matches nothing and throws UnsupportedOperationException instead of returning null.
     */
    public static CoreUtilityNetworkSourceType fromValue(int value) {
        for (CoreUtilityNetworkSourceType e : CoreUtilityNetworkSourceType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityNetworkSourceType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
