/*
 * Offset corner styles and their integer codes. CoreGeometryEngine.offset sends getValue() of the
 * chosen style to native code.
 */
package com.sytenix.internal.jni;

public enum CoreGeometryOffsetType {
    MITERED(0),
    BEVELLED(1),
    ROUNDED(2),
    SQUARED(3);

    private final int mValue;

    CoreGeometryOffsetType(int value) {
        mValue = value;
    }

    /**
     * For example, fromValue(3) returns SQUARED, while any code outside 0 to 3 throws
     * UnsupportedOperationException.
     */
    public static CoreGeometryOffsetType fromValue(int value) {
        for (CoreGeometryOffsetType e : CoreGeometryOffsetType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGeometryOffsetType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
