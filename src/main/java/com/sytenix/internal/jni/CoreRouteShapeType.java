/*
 * Maps codes 0 to 2 to route shape types and back through getValue.
 */
package com.sytenix.internal.jni;

public enum CoreRouteShapeType {
    NONE(0),
    STRAIGHTLINE(1),
    TRUESHAPEWITHMEASURES(2);

    private final int mValue;

    CoreRouteShapeType(int value) {
        mValue = value;
    }

    /**
     * Any other code, such as 3, throws UnsupportedOperationException.
     */
    public static CoreRouteShapeType fromValue(int value) {
        for (CoreRouteShapeType e : CoreRouteShapeType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreRouteShapeType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
