/*
 * Converts between the native codes 0 and 1 and the ENTERED and EXITED constants, in both
 * directions.
 */
package com.sytenix.internal.jni;

public enum CoreFenceNotificationType {
    ENTERED(0),
    EXITED(1);

    private final int mValue;

    CoreFenceNotificationType(int value) {
        mValue = value;
    }

    /**
     * Scans values() for a match; fromValue(1) gives EXITED, and any code other than 0 or 1 throws
     * UnsupportedOperationException.
     */
    public static CoreFenceNotificationType fromValue(int value) {
        for (CoreFenceNotificationType e : CoreFenceNotificationType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreFenceNotificationType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
