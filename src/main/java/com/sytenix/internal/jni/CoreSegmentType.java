/*
 * Maps segment kinds to native integer codes. Codes start at -1 for UNKNOWN, so they differ from
 * ordinals: CUBICBEZIERSEGMENT has ordinal 1 but code 0, which is why fromValue compares mValue.
 */
package com.sytenix.internal.jni;

public enum CoreSegmentType {
    UNKNOWN(-1),
    CUBICBEZIERSEGMENT(0),
    ELLIPTICARCSEGMENT(1),
    LINESEGMENT(2);

    private final int mValue;

    CoreSegmentType(int value) {
        mValue = value;
    }

    public static CoreSegmentType fromValue(int value) {
        for (CoreSegmentType e : CoreSegmentType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSegmentType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
