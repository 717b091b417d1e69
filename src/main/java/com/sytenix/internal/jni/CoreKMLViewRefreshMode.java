/*
 * Maps native integer codes 0 to 3 to the four view refresh modes and back; fromValue does a
 * linear search of values() and throws UnsupportedOperationException when no constant carries the
 * given code.
 */
package com.sytenix.internal.jni;

public enum CoreKMLViewRefreshMode {
    NEVER(0),
    ONREGION(1),
    ONREQUEST(2),
    ONSTOP(3);

    private final int mValue;

    CoreKMLViewRefreshMode(int value) {
        mValue = value;
    }

    public static CoreKMLViewRefreshMode fromValue(int value) {
        for (CoreKMLViewRefreshMode e : CoreKMLViewRefreshMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLViewRefreshMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
