/*
 * Pairs each map source type with its native integer code; fromValue scans values() and throws
 * UnsupportedOperationException for codes other than 0 and 1.
 */
package com.sytenix.internal.jni;

public enum CoreMapSourceType {
    MOBILEMAPPACKAGE(0),
    WEBMAP(1);

    private final int mValue;

    CoreMapSourceType(int value) {
        mValue = value;
    }

    public static CoreMapSourceType fromValue(int value) {
        for (CoreMapSourceType e : CoreMapSourceType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreMapSourceType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
