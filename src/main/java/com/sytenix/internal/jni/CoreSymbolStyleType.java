/*
 * Tells the two kinds of symbol style apart. CoreSymbolStyle.createFromHandle builds its
 * dictionary subclass for 0 and a plain wrapper otherwise, and fromValue throws for any int other
 * than 0 or 1.
 */
package com.sytenix.internal.jni;

public enum CoreSymbolStyleType {
    DICTIONARYSYMBOLSTYLE(0),
    SYMBOLSTYLE(1);

    private final int mValue;

    CoreSymbolStyleType(int value) {
        mValue = value;
    }

    public static CoreSymbolStyleType fromValue(int value) {
        for (CoreSymbolStyleType e : CoreSymbolStyleType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSymbolStyleType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
