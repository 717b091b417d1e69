/*
 * Maps the native integer codes for where a scene symbol is anchored on its point geometry to enum
 * constants and back.
 */
package com.sytenix.internal.jni;

/**
 * Determines where a symbol is anchored relative to its point geometry.
 */
public enum CoreSceneSymbolAnchorPosition {
    /**
     * The symbol is anchored at its top.
     */
    TOP(0),

    /**
     * The symbol is anchored at its bottom.
     */
    BOTTOM(1),

    /**
     * The symbol is anchored at its center.
     */
    CENTER(2),

    /**
     * The symbol is anchored at its origin.
     */
    ORIGIN(3),

    ;

    private final int mValue;
    /**
     * Stores the code that getValue hands to native code.
     */
    CoreSceneSymbolAnchorPosition(int value) {
      mValue = value;
    }

    public int getValue() {
      return mValue;
    }

    /**
     * Walks values() until a stored code matches: fromValue(3) returns ORIGIN, and a code outside
     * 0 to 3, such as -1, throws UnsupportedOperationException rather than returning null.
     */
    public static CoreSceneSymbolAnchorPosition fromValue(int value) {
        CoreSceneSymbolAnchorPosition result = null;
        for (CoreSceneSymbolAnchorPosition e: CoreSceneSymbolAnchorPosition.values()) {
            if (value == e.mValue) {
                result = e;
                break;
            }
        }
        if (result == null) {
            throw new UnsupportedOperationException("Value " + value +" not found in CoreSceneSymbolAnchorPosition.values()");
        }
        return result;
    }
  };
