/*
 * Maps native integer codes 0 to 4 to data source lifecycle states. fromValue returns the constant
 * whose code matches, so 2 gives STARTING, and any other code, such as 5, throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreLocationDataSourceStatus {
    FAILEDTOSTART(0),
    STARTED(1),
    STARTING(2),
    STOPPED(3),
    STOPPING(4);

    private final int mValue;

    CoreLocationDataSourceStatus(int value) {
        mValue = value;
    }

    public static CoreLocationDataSourceStatus fromValue(int value) {
        for (CoreLocationDataSourceStatus e : CoreLocationDataSourceStatus.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreLocationDataSourceStatus.values()");
    }

    public int getValue() {
        return mValue;
    }
}
