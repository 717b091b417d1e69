/*
 * Maps native integer codes to time relation constants and back; fromValue rejects codes it does
 * not know.
 */
package com.sytenix.internal.jni;

public enum CoreTimeRelation {
    AFTERSTARTOVERLAPSEND(0),
    OVERLAPS(1),
    OVERLAPSSTARTWITHINEND(2),
    UNKNOWN(3);

    private final int mValue;

    CoreTimeRelation(int value) {
        mValue = value;
    }

    public static CoreTimeRelation fromValue(int value) {
        for (CoreTimeRelation e : CoreTimeRelation.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        // Any code outside 0 to 3, e.g. 7, ends here with an unchecked exception.
        throw new UnsupportedOperationException("Value " + value + " not found in CoreTimeRelation.values()");
    }

    public int getValue() {
        return mValue;
    }
}
