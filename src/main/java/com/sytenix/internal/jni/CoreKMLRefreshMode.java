/*
 * Maps the native refresh-mode codes 0 to 2 to constants and back. fromValue scans every constant,
 * so fromValue(2) gives ONINTERVAL, while a code such as 3 throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreKMLRefreshMode {
    ONCHANGE(0),
    ONEXPIRE(1),
    ONINTERVAL(2);

    private final int mValue;

    CoreKMLRefreshMode(int value) {
        mValue = value;
    }

    public static CoreKMLRefreshMode fromValue(int value) {
        for (CoreKMLRefreshMode e : CoreKMLRefreshMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLRefreshMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
