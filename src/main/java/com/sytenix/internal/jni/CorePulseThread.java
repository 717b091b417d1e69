/*
 * Two constants with integer codes 0 and 1 that cross the native boundary. getValue and fromValue
 * convert between a constant and its code.
 */
package com.sytenix.internal.jni;

public enum CorePulseThread {
    USERDEFINED(0),
    USEGEOVIEW(1);

    private final int mValue;

    CorePulseThread(int value) {
        mValue = value;
    }

    /**
     * Any code other than 0 or 1 throws UnsupportedOperationException.
     */
    public static CorePulseThread fromValue(int value) {
        for (CorePulseThread e : CorePulseThread.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CorePulseThread.values()");
    }

    public int getValue() {
        return mValue;
    }
}
