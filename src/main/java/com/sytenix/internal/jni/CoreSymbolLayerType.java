/*
 * Numbers the kinds of symbol layer. CoreSymbolLayer.createFromHandle turns the native type code
 * into one of these constants to choose a wrapper class.
 */
package com.sytenix.internal.jni;

public enum CoreSymbolLayerType {
    /**
     * Because UNKNOWN is -1, each constant's ordinal is one more than its value; for example,
     * MARKERSYMBOLLAYER has ordinal 1 and value 0. fromValue matches on the value, so ordinal()
     * must not be used in place of getValue().
     */
    UNKNOWN(-1),
    MARKERSYMBOLLAYER(0),
    PICTUREMARKERSYMBOLLAYER(1),
    VECTORMARKERSYMBOLLAYER(2),
    SOLIDSTROKESYMBOLLAYER(3),
    STROKESYMBOLLAYER(4),
    SYMBOLLAYER(5),
    FILLSYMBOLLAYER(6),
    SOLIDFILLSYMBOLLAYER(7),
    PICTUREFILLSYMBOLLAYER(8),
    HATCHFILLSYMBOLLAYER(9),
    MATERIALFILLSYMBOLLAYER(10);

    private final int mValue;

    CoreSymbolLayerType(int value) {
        mValue = value;
    }

    public static CoreSymbolLayerType fromValue(int value) {
        for (CoreSymbolLayerType e : CoreSymbolLayerType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolLayerType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
