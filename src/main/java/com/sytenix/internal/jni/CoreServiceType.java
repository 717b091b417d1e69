/*
 * Maps the three service types to the int codes used by native code.
 */
package com.sytenix.internal.jni;

public enum CoreServiceType {
    FEATURESERVICE(0),
    MAPSERVICE(1),
    UNKNOWN(2);

    private final int mValue;

    CoreServiceType(int value) {
        mValue = value;
    }

    /**
     * Returns the first constant whose code matches, so fromValue(2) gives UNKNOWN. Any other
     * code, such as 3, throws instead of falling back to UNKNOWN.
     */
    public static CoreServiceType fromValue(int value) {
        for (CoreServiceType e : CoreServiceType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreServiceType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
