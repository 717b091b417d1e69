/*
 * Maps native profile codes 0 and 1 to GEOTRIGGERNOTIFICATION and LABELING, and back through
 * getValue.
 */
package com.sytenix.internal.jni;

public enum CoreArcadeProfile {
    GEOTRIGGERNOTIFICATION(0),
    LABELING(1);

    private final int mValue;

    CoreArcadeProfile(int value) {
        mValue = value;
    }

    public static CoreArcadeProfile fromValue(int value) {
        for (CoreArcadeProfile e : CoreArcadeProfile.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        // fromValue(1) returns LABELING, while a code such as 2 matches nothing and reaches this
        // throw.
        throw new UnsupportedOperationException("Value " + value + " not found in CoreArcadeProfile.values()");
    }

    public int getValue() {
        return mValue;
    }
}
