/*
 * Placement codes shared with native code run from RELATIVE 0 to RELATIVETOSCENE 4. fromValue(3)
 * returns DRAPEDBILLBOARDED, and any code above 4 or below 0 throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreSurfacePlacement {
    RELATIVE(0),
    ABSOLUTE(1),
    DRAPEDFLAT(2),
    DRAPEDBILLBOARDED(3),
    RELATIVETOSCENE(4);

    private final int mValue;

    CoreSurfacePlacement(int value) {
        mValue = value;
    }

    public static CoreSurfacePlacement fromValue(int value) {
        for (CoreSurfacePlacement e : CoreSurfacePlacement.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSurfacePlacement.values()");
    }

    public int getValue() {
        return mValue;
    }
}
