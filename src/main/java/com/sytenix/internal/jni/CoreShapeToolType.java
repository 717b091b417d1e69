/*
 * Maps shape tool kinds to the int codes 0 to 3 that cross the native boundary. fromValue scans
 * all constants, so fromValue(2) yields RECTANGLE and fromValue(4) throws
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreShapeToolType {
    ARROW(0),
    ELLIPSE(1),
    RECTANGLE(2),
    TRIANGLE(3);

    private final int mValue;

    CoreShapeToolType(int value) {
        mValue = value;
    }

    public static CoreShapeToolType fromValue(int value) {
        for (CoreShapeToolType e : CoreShapeToolType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreShapeToolType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
