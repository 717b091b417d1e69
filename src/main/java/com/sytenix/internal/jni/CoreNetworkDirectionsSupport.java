/*
 * Maps the native integer codes 0, 1 and 2 to directions-support states, and back.
 */
package com.sytenix.internal.jni;

public enum CoreNetworkDirectionsSupport {
    SUPPORTED(0),
    UNKNOWN(1),
    UNSUPPORTED(2);

    private final int mValue;

    CoreNetworkDirectionsSupport(int value) {
        mValue = value;
    }

    /**
     * Linear scan over values(): fromValue(2) gives UNSUPPORTED, while an unmatched code such as 3
     * throws UnsupportedOperationException.
     */
    public static CoreNetworkDirectionsSupport fromValue(int value) {
        for (CoreNetworkDirectionsSupport e : CoreNetworkDirectionsSupport.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreNetworkDirectionsSupport.values()");
    }

    public int getValue() {
        return mValue;
    }
}
