/*
 * Maps native integer codes to the three origins of indoor positioning data; the codes run 0 to 2.
 */
package com.sytenix.internal.jni;

public enum CoreIndoorPositioningDataOrigin {
    GEODATABASE(0),
    POSITIONINGTABLE(1),
    SERVICEGEODATABASE(2);

    private final int mValue;

    CoreIndoorPositioningDataOrigin(int value) {
        mValue = value;
    }

    /**
     * Linear scan over the constants: 2 gives SERVICEGEODATABASE, while 3 or -1 throws
     * UnsupportedOperationException.
     */
    public static CoreIndoorPositioningDataOrigin fromValue(int value) {
        for (CoreIndoorPositioningDataOrigin e : CoreIndoorPositioningDataOrigin.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreIndoorPositioningDataOrigin.values()");
    }

    public int getValue() {
        return mValue;
    }
}
