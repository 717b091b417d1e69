/*
 * Maps the native mosaic method ints 0 to 7 to enum constants and back.
 */
package com.sytenix.internal.jni;

public enum CoreMosaicMethod {
    ATTRIBUTE(0),
    CENTER(1),
    LOCKRASTER(2),
    NADIR(3),
    NONE(4),
    NORTHWEST(5),
    SEAMLINE(6),
    VIEWPOINT(7);

    private final int mValue;

    CoreMosaicMethod(int value) {
        mValue = value;
    }

    /**
     * Linear scan over the constants; an unknown value such as 8 throws
     * UnsupportedOperationException instead of returning null.
     */
    public static CoreMosaicMethod fromValue(int value) {
        for (CoreMosaicMethod e : CoreMosaicMethod.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreMosaicMethod.values()");
    }

    public int getValue() {
        return mValue;
    }
}
