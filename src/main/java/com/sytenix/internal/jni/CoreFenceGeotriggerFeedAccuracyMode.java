/*
 * Converts between the native integer codes 0 and 1 and the two accuracy-mode constants, in both
 * directions.
 */
package com.sytenix.internal.jni;

public enum CoreFenceGeotriggerFeedAccuracyMode {
    USEGEOMETRY(0),
    USEGEOMETRYWITHACCURACY(1);

    private final int mValue;

    CoreFenceGeotriggerFeedAccuracyMode(int value) {
        mValue = value;
    }

    /**
     * Scans values() for a matching code; fromValue(1) returns USEGEOMETRYWITHACCURACY, and any
     * other code than 0 or 1 throws UnsupportedOperationException.
     */
    public static CoreFenceGeotriggerFeedAccuracyMode fromValue(int value) {
        for (CoreFenceGeotriggerFeedAccuracyMode e : CoreFenceGeotriggerFeedAccuracyMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreFenceGeotriggerFeedAccuracyMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
