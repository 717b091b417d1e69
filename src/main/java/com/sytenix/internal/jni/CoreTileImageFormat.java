/*
 * Maps the core's tile image format code to a constant. PNG, with code 0, is the only one defined.
 */
package com.sytenix.internal.jni;

public enum CoreTileImageFormat {
    PNG(0);

    private final int mValue;

    CoreTileImageFormat(int value) {
        mValue = value;
    }

    public static CoreTileImageFormat fromValue(int value) {
        for (CoreTileImageFormat e : CoreTileImageFormat.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreTileImageFormat.values()");
    }

    /**
     * Casts the long to int, which keeps only the low 32 bits, and then looks it up. For example,
     * 0 gives PNG and 1 throws UnsupportedOperationException.
     */
    public static CoreTileImageFormat createCoreTileImageFormatFromHandle(long value) {
        return fromValue((int) value);
    }

    public int getValue() {
        return mValue;
    }
}
