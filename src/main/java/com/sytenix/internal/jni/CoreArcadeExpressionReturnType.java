/*
 * Maps the native return-type code 0 to AUTOMATIC and back through getValue and fromValue.
 */
package com.sytenix.internal.jni;

public enum CoreArcadeExpressionReturnType {
    AUTOMATIC(0);

    private final int mValue;

    CoreArcadeExpressionReturnType(int value) {
        mValue = value;
    }

    public static CoreArcadeExpressionReturnType fromValue(int value) {
        for (CoreArcadeExpressionReturnType e : CoreArcadeExpressionReturnType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        // Any other code, for example 1, throws UnsupportedOperationException instead of returning
        // null.
        throw new UnsupportedOperationException("Value " + value + " not found in CoreArcadeExpressionReturnType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
