/*
 * Cap style codes shared with native code are BUTT 0, ROUND 1 and SQUARE 2. fromValue(1) yields
 * ROUND, and an unlisted code such as 3 makes fromValue throw UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreStrokeSymbolLayerCapStyle {
    BUTT(0),
    ROUND(1),
    SQUARE(2);

    private final int mValue;

    CoreStrokeSymbolLayerCapStyle(int value) {
        mValue = value;
    }

    public static CoreStrokeSymbolLayerCapStyle fromValue(int value) {
        for (CoreStrokeSymbolLayerCapStyle e : CoreStrokeSymbolLayerCapStyle.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreStrokeSymbolLayerCapStyle.values()");
    }

    public int getValue() {
        return mValue;
    }
}
