/*
 * Maps the native mosaic operation ints 0 to 6 to enum constants and back.
 */
package com.sytenix.internal.jni;

public enum CoreMosaicOperation {
    BLEND(0),
    FIRST(1),
    LAST(2),
    MAX(3),
    MEAN(4),
    MIN(5),
    SUM(6);

    private final int mValue;

    CoreMosaicOperation(int value) {
        mValue = value;
    }

    /**
     * Scans every constant; an unmatched value, for example 7, throws
     * UnsupportedOperationException.
     */
    public static CoreMosaicOperation fromValue(int value) {
        for (CoreMosaicOperation e : CoreMosaicOperation.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreMosaicOperation.values()");
    }

    public int getValue() {
        return mValue;
    }
}
