/*
 * Pairs each point-symbolization mode with a fixed int code, 0 or 1, so native integers convert to
 * constants and back.
 */
package com.sytenix.internal.jni;

public enum CoreENCPointSymbolizationType {
    PAPERCHART(0),
    SIMPLIFIED(1);

    private final int mValue;

    CoreENCPointSymbolizationType(int value) {
        mValue = value;
    }

    /**
     * Scans every constant in turn: fromValue(1) returns SIMPLIFIED, and fromValue(2) throws
     * UnsupportedOperationException.
     */
    public static CoreENCPointSymbolizationType fromValue(int value) {
        for (CoreENCPointSymbolizationType e : CoreENCPointSymbolizationType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreENCPointSymbolizationType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
