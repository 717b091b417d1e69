/*
 * Enum of native draw status codes, 0 for completed and 1 for in progress, convertible both ways.
 */
package com.sytenix.internal.jni;

public enum CoreDrawStatus {
    COMPLETED(0),
    INPROGRESS(1);

    private final int mValue;

    CoreDrawStatus(int value) {
        mValue = value;
    }

    /**
     * Any code other than 0 or 1 throws UnsupportedOperationException.
     */
    public static CoreDrawStatus fromValue(int value) {
        for (CoreDrawStatus e : CoreDrawStatus.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreDrawStatus.values()");
    }

    public int getValue() {
        return mValue;
    }
}
