/*
 * Maps the native integer codes 0 to 2 to the three tile behaviors BLANK, SHOW and UPSAMPLE.
 */
package com.sytenix.internal.jni;

public enum CoreNoDataTileBehavior {
    BLANK(0),
    SHOW(1),
    UPSAMPLE(2);

    private final int mValue;

    CoreNoDataTileBehavior(int value) {
        mValue = value;
    }

    /**
     * Scans values() for the code: for example, 1 yields SHOW, and any unmatched code throws.
     */
    public static CoreNoDataTileBehavior fromValue(int value) {
        for (CoreNoDataTileBehavior e : CoreNoDataTileBehavior.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreNoDataTileBehavior.values()");
    }

    public int getValue() {
        return mValue;
    }
}
