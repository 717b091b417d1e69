/*
 * Pairs each map service image format with the integer code that native code uses; UNKNOWN takes
 * -1, outside the run 0 to 9.
 */
package com.sytenix.internal.jni;

public enum CoreMapServiceImageFormat {
    UNKNOWN(-1),
    DEFAULT(0),
    PNG(1),
    PNG8(2),
    PNG24(3),
    PNG32(4),
    JPG(5),
    JPGPNG(6),
    BMP(7),
    GIF(8),
    TIFF(9);

    private final int mValue;

    CoreMapServiceImageFormat(int value) {
        mValue = value;
    }

    /**
     * fromValue(-1) returns UNKNOWN, and 10 throws UnsupportedOperationException.
     */
    public static CoreMapServiceImageFormat fromValue(int value) {
        for (CoreMapServiceImageFormat e : CoreMapServiceImageFormat.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreMapServiceImageFormat.values()");
    }

    public int getValue() {
        return mValue;
    }
}
