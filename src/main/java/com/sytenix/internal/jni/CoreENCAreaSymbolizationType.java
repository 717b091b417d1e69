/*
 * Maps native integer codes to the two ENC area symbolization styles, plain and symbolized.
 */
package com.sytenix.internal.jni;

public enum CoreENCAreaSymbolizationType {
    PLAIN(0),
    SYMBOLIZED(1);

    private final int mValue;

    CoreENCAreaSymbolizationType(int value) {
        mValue = value;
    }

    /**
     * Returns the constant whose code matches, for example 0 gives PLAIN; any unmatched code
     * throws UnsupportedOperationException.
     */
    public static CoreENCAreaSymbolizationType fromValue(int value) {
        for (CoreENCAreaSymbolizationType e : CoreENCAreaSymbolizationType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreENCAreaSymbolizationType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
