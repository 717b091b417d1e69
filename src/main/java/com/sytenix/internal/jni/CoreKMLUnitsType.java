/*
 * Converts between native integer codes and KML unit types (0 fraction, 1 inset pixels, 2 pixels);
 * fromValue scans values() and throws UnsupportedOperationException for anything else, such as 3.
 */
package com.sytenix.internal.jni;

public enum CoreKMLUnitsType {
    FRACTION(0),
    INSETPIXELS(1),
    PIXELS(2);

    private final int mValue;

    CoreKMLUnitsType(int value) {
        mValue = value;
    }

    public static CoreKMLUnitsType fromValue(int value) {
        for (CoreKMLUnitsType e : CoreKMLUnitsType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLUnitsType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
