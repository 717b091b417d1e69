/*
 * Maps native media type codes 0 to 5 to chart, image and unknown kinds; fromValue scans the
 * constants, so 4 yields PIECHART, and any code without a constant throws
 * UnsupportedOperationException instead of returning UNKNOWN.
 */
package com.sytenix.internal.jni;

public enum CorePopupMediaType {
    BARCHART(0),
    COLUMNCHART(1),
    IMAGE(2),
    LINECHART(3),
    PIECHART(4),
    UNKNOWN(5);

    private final int mValue;

    CorePopupMediaType(int value) {
        mValue = value;
    }

    public static CorePopupMediaType fromValue(int value) {
        for (CorePopupMediaType e : CorePopupMediaType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CorePopupMediaType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
