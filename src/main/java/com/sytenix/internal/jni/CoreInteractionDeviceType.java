/*
 * Maps the native integer codes for the input device kind to enum constants and back. fromValue
 * scans the constants in order, so fromValue(1) gives MOUSE, and any code outside 0 to 2 throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreInteractionDeviceType {
    TOUCH(0),
    MOUSE(1),
    STYLUS(2);

    private final int mValue;

    CoreInteractionDeviceType(int value) {
        mValue = value;
    }

    public static CoreInteractionDeviceType fromValue(int value) {
        for (CoreInteractionDeviceType e : CoreInteractionDeviceType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreInteractionDeviceType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
