/*
 * Maps the native integer code of a geotrigger feed type to an enum constant and back. fromValue
 * scans the constants, so 0 yields LOCATIONGEOTRIGGERFEED and any other value throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreGeotriggerFeedType {
    LOCATIONGEOTRIGGERFEED(0);

    private final int mValue;

    CoreGeotriggerFeedType(int value) {
        mValue = value;
    }

    public static CoreGeotriggerFeedType fromValue(int value) {
        for (CoreGeotriggerFeedType e : CoreGeotriggerFeedType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGeotriggerFeedType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
