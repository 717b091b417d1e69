/*
 * Maps the native integer codes 0, 1 and 2 to enum constants and back. fromValue scans values() in
 * order, so fromValue(1) gives PROTECTED, while an unlisted code such as 3 throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreVersionAccess {
    PRIVATE(0),
    PROTECTED(1),
    PUBLIC(2);

    private final int mValue;

    CoreVersionAccess(int value) {
        mValue = value;
    }

    public static CoreVersionAccess fromValue(int value) {
        for (CoreVersionAccess e : CoreVersionAccess.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreVersionAccess.values()");
    }

    public int getValue() {
        return mValue;
    }
}
