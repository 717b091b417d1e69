/*
 * Maps the native integer codes for a feature request mode to enum constants and back.
 */
package com.sytenix.internal.jni;

public enum CoreFeatureRequestMode {
    UNDEFINED(0),
    MANUALCACHE(1),
    ONINTERACTIONCACHE(2),
    ONINTERACTIONNOCACHE(3);

    private final int mValue;

    CoreFeatureRequestMode(int value) {
        mValue = value;
    }

    /**
     * Linear scan over values(). For example, fromValue(3) returns ONINTERACTIONNOCACHE, while a
     * code with no constant, such as 4, throws UnsupportedOperationException.
     */
    public static CoreFeatureRequestMode fromValue(int value) {
        for (CoreFeatureRequestMode e : CoreFeatureRequestMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreFeatureRequestMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
