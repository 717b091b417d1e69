/*
 * Translates native geotrigger type codes to enum constants and back. fromValue maps 0 to
 * FENCEGEOTRIGGER and throws UnsupportedOperationException for every other code.
 */
package com.sytenix.internal.jni;

public enum CoreGeotriggerType {
    FENCEGEOTRIGGER(0);

    private final int mValue;

    CoreGeotriggerType(int value) {
        mValue = value;
    }

    public static CoreGeotriggerType fromValue(int value) {
        for (CoreGeotriggerType e : CoreGeotriggerType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGeotriggerType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
