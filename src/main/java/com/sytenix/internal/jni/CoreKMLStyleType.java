/*
 * Maps native style-type codes to constants: UNKNOWN is -1 and the four substyles are 0 to 3.
 * fromValue(-1) gives UNKNOWN rather than throwing, while a code such as 4 throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreKMLStyleType {
    UNKNOWN(-1),
    KMLICONSTYLE(0),
    KMLLABELSTYLE(1),
    KMLLINESTYLE(2),
    KMLPOLYGONSTYLE(3);

    private final int mValue;

    CoreKMLStyleType(int value) {
        mValue = value;
    }

    public static CoreKMLStyleType fromValue(int value) {
        for (CoreKMLStyleType e : CoreKMLStyleType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLStyleType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
