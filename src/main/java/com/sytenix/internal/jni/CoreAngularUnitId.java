/*
 * Angular unit identifiers and their native integer codes. fromValue finds the constant by a
 * linear scan, so 5 gives SECONDS, and it throws UnsupportedOperationException for any code
 * outside 0 to 5.
 */
package com.sytenix.internal.jni;

public enum CoreAngularUnitId {
    DEGREES(0),
    GRADS(1),
    MINUTES(2),
    OTHER(3),
    RADIANS(4),
    SECONDS(5);

    private final int mValue;

    CoreAngularUnitId(int value) {
        mValue = value;
    }

    public static CoreAngularUnitId fromValue(int value) {
        for (CoreAngularUnitId e : CoreAngularUnitId.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreAngularUnitId.values()");
    }

    public int getValue() {
        return mValue;
    }
}
