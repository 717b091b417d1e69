/*
 * Maps native integer codes to enum constants and back. fromValue scans values() in order and
 * returns the first match; any code with no matching constant throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CorePansharpenType {
    ;

    private final int mValue;

    CorePansharpenType(int value) {
        mValue = value;
    }

    public static CorePansharpenType fromValue(int value) {
        for (CorePansharpenType e : CorePansharpenType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CorePansharpenType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
