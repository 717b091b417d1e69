/*
 * Pairs two expired-access policies with native codes 0 and 1. fromValue scans values() for a
 * matching code and throws UnsupportedOperationException for any other code, for example 5.
 */
package com.sytenix.internal.jni;

public enum CoreExpirationType {
    ALLOWEXPIREDACCESS(0),
    PREVENTEXPIREDACCESS(1);

    private final int mValue;

    CoreExpirationType(int value) {
        mValue = value;
    }

    public static CoreExpirationType fromValue(int value) {
        for (CoreExpirationType e : CoreExpirationType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreExpirationType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
