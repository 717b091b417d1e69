/*
 * Names twelve line dash patterns with codes 0 to 11, in alphabetical order, for transfer to
 * native code. fromValue finds a constant by a linear scan, so 11 returns SOLID, and any value
 * outside 0 to 11 throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreSimpleLineSymbolStyle {
    DASH(0),
    DASHDOT(1),
    DASHDOTDOT(2),
    DOT(3),
    LONGDASH(4),
    LONGDASHDOT(5),
    NULL(6),
    SHORTDASH(7),
    SHORTDASHDOT(8),
    SHORTDASHDOTDOT(9),
    SHORTDOT(10),
    SOLID(11);

    private final int mValue;

    CoreSimpleLineSymbolStyle(int value) {
        mValue = value;
    }

    public static CoreSimpleLineSymbolStyle fromValue(int value) {
        for (CoreSimpleLineSymbolStyle e : CoreSimpleLineSymbolStyle.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSimpleLineSymbolStyle.values()");
    }

    public int getValue() {
        return mValue;
    }
}
