/*
 * Fixed integer codes for curb approach choices, with fromValue converting a code back to its
 * constant.
 */
package com.sytenix.internal.jni;

public enum CoreCurbApproach {
    EITHERSIDE(0),
    LEFTSIDE(1),
    NOUTURN(2),
    RIGHTSIDE(3),
    UNKNOWN(4);

    private final int mValue;

    CoreCurbApproach(int value) {
        mValue = value;
    }

    /**
     * Scans every constant. For example, 2 returns NOUTURN, while 5 throws
     * UnsupportedOperationException.
     */
    public static CoreCurbApproach fromValue(int value) {
        for (CoreCurbApproach e : CoreCurbApproach.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreCurbApproach.values()");
    }

    public int getValue() {
        return mValue;
    }
}
