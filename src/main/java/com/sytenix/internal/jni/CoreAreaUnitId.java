/*
 * Lists the area units, each bound to a fixed integer code exchanged with native code. fromValue
 * maps a code back by a linear search over the values and throws UnsupportedOperationException for
 * an unknown code, such as 11.
 */
package com.sytenix.internal.jni;

public enum CoreAreaUnitId {
    ACRES(0),
    HECTARES(1),
    OTHER(2),
    SQUARECENTIMETERS(3),
    SQUAREDECIMETERS(4),
    SQUAREFEET(5),
    SQUAREKILOMETERS(6),
    SQUAREMETERS(7),
    SQUAREMILES(8),
    SQUAREMILLIMETERS(9),
    SQUAREYARDS(10);

    private final int mValue;

    CoreAreaUnitId(int value) {
        mValue = value;
    }

    public static CoreAreaUnitId fromValue(int value) {
        for (CoreAreaUnitId e : CoreAreaUnitId.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreAreaUnitId.values()");
    }

    public int getValue() {
        return mValue;
    }
}
