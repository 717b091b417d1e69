/*
 * Maps the kinds of id info to native codes 0 to 3; unlike CoreGridType, UNKNOWN sits at 3 here
 * rather than -1.
 */
package com.sytenix.internal.jni;

public enum CoreIdInfoType {
    FEATURESERVICELAYERIDINFO(0),
    IDINFO(1),
    MAPSERVICELAYERIDINFO(2),
    UNKNOWN(3);

    private final int mValue;

    CoreIdInfoType(int value) {
        mValue = value;
    }

    /**
     * A code outside 0 to 3 throws UnsupportedOperationException.
     */
    public static CoreIdInfoType fromValue(int value) {
        for (CoreIdInfoType e : CoreIdInfoType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreIdInfoType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
