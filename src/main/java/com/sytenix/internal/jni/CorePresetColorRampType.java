/*
 * Declares no constants, so no instance can exist and getValue is never reachable.
 */
package com.sytenix.internal.jni;

public enum CorePresetColorRampType {
    ;

    private final int mValue;

    CorePresetColorRampType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
