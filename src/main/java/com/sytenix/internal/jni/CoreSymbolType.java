/*
 * Lists symbol kinds with fixed int codes. fromValue scans values() for the code, so fromValue(13)
 * gives MULTILAYERPOINTSYMBOL and fromValue(15) throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreSymbolType {
    /**
     * UNKNOWN (-1) and UNSUPPORTEDSYMBOL (0) are separate codes. Because -1 comes first, each
     * ordinal is one above its value, so getValue must be used rather than ordinal().
     */
    UNKNOWN(-1),
    UNSUPPORTEDSYMBOL(0),
    COMPOSITESYMBOL(1),
    SIMPLEFILLSYMBOL(2),
    PICTUREFILLSYMBOL(3),
    SIMPLELINESYMBOL(4),
    SIMPLEMARKERSYMBOL(5),
    TEXTSYMBOL(6),
    PICTUREMARKERSYMBOL(7),
    SIMPLEMARKERSCENESYMBOL(8),
    MODELSCENESYMBOL(9),
    DISTANCECOMPOSITESCENESYMBOL(10),
    MULTILAYERPOLYLINESYMBOL(11),
    MULTILAYERPOLYGONSYMBOL(12),
    MULTILAYERPOINTSYMBOL(13),
    MULTILAYERMESHSYMBOL(14);

    private final int mValue;

    CoreSymbolType(int value) {
        mValue = value;
    }

    public static CoreSymbolType fromValue(int value) {
        for (CoreSymbolType e : CoreSymbolType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
