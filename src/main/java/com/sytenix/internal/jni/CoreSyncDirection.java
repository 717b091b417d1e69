/*
 * Maps four sync directions to the ints 0 to 3. fromValue returns the constant with that int, so
 * fromValue(3) gives UPLOAD, and any other int throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreSyncDirection {
    BIDIRECTIONAL(0),
    DOWNLOAD(1),
    NONE(2),
    UPLOAD(3);

    private final int mValue;

    CoreSyncDirection(int value) {
        mValue = value;
    }

    public static CoreSyncDirection fromValue(int value) {
        for (CoreSyncDirection e : CoreSyncDirection.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSyncDirection.values()");
    }

    public int getValue() {
        return mValue;
    }
}
