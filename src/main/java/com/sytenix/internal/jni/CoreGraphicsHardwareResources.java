/*
 * Maps the native codes for graphics hardware resource handling to constants and back.
 * fromValue(0) is SAVE, fromValue(1) is RECYCLE, and any other code, such as 2, throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreGraphicsHardwareResources {
    SAVE(0),
    RECYCLE(1);

    private final int mValue;

    CoreGraphicsHardwareResources(int value) {
        mValue = value;
    }

    public static CoreGraphicsHardwareResources fromValue(int value) {
        for (CoreGraphicsHardwareResources e : CoreGraphicsHardwareResources.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGraphicsHardwareResources.values()");
    }

    public int getValue() {
        return mValue;
    }
}
