/*
 * Maps the native refresh-status codes 0 to 3 to constants and back through getValue. fromValue
 * scans the constants: fromValue(3) gives NONE, and an unknown code throws
 * UnsupportedOperationException rather than returning null.
 */
package com.sytenix.internal.jni;

public enum CoreKMLRefreshStatus {
    COMPLETED(0),
    FAILED(1),
    INPROGRESS(2),
    NONE(3);

    private final int mValue;

    CoreKMLRefreshStatus(int value) {
        mValue = value;
    }

    public static CoreKMLRefreshStatus fromValue(int value) {
        for (CoreKMLRefreshStatus e : CoreKMLRefreshStatus.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLRefreshStatus.values()");
    }

    public int getValue() {
        return mValue;
    }
}
