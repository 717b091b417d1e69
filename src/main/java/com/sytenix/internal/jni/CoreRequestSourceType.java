/*
 * Maps five integer codes, 0 through 4, to request source constants and back through getValue.
 */
package com.sytenix.internal.jni;

public enum CoreRequestSourceType {
    PICTUREMARKERSYMBOL(0),
    UNKNOWNLAYER(1),
    PICTUREFILLSYMBOL(2),
    MODELSYMBOL(3),
    OTHER(4);

    private final int mValue;

    CoreRequestSourceType(int value) {
        mValue = value;
    }

    /**
     * Linear search over values(); any code outside 0 to 4, such as 5 or -1, throws
     * UnsupportedOperationException instead of returning null.
     */
    public static CoreRequestSourceType fromValue(int value) {
        for (CoreRequestSourceType e : CoreRequestSourceType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreRequestSourceType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
