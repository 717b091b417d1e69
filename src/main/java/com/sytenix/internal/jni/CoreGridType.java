/*
 * Maps native grid type codes to constants: UNKNOWN is -1 and the four grid kinds are 0 to 3.
 * CoreGrid.createFromHandle switches on these values.
 */
package com.sytenix.internal.jni;

public enum CoreGridType {
    UNKNOWN(-1),
    LATITUDELONGITUDEGRID(0),
    MGRSGRID(1),
    USNGGRID(2),
    UTMGRID(3);

    private final int mValue;

    CoreGridType(int value) {
        mValue = value;
    }

    /**
     * A code outside -1 to 3 throws UnsupportedOperationException.
     */
    public static CoreGridType fromValue(int value) {
        for (CoreGridType e : CoreGridType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGridType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
