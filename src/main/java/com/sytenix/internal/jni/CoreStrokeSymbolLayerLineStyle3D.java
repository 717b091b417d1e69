/*
 * 3D line style codes used across the native boundary are TUBE 0 and STRIP 1. fromValue(0) returns
 * TUBE, and a code such as 5 makes fromValue throw UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreStrokeSymbolLayerLineStyle3D {
    TUBE(0),
    STRIP(1);

    private final int mValue;

    CoreStrokeSymbolLayerLineStyle3D(int value) {
        mValue = value;
    }

    public static CoreStrokeSymbolLayerLineStyle3D fromValue(int value) {
        for (CoreStrokeSymbolLayerLineStyle3D e : CoreStrokeSymbolLayerLineStyle3D.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreStrokeSymbolLayerLineStyle3D.values()");
    }

    public int getValue() {
        return mValue;
    }
}
