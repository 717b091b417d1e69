/*
 * Maps native viewpoint type codes to constants. UNKNOWN is a real code, -1, so fromValue(-1)
 * returns it, while an unmatched code such as 2 throws UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreViewpointType {
    UNKNOWN(-1),
    CENTERANDSCALE(0),
    BOUNDINGGEOMETRY(1);

    private final int mValue;

    CoreViewpointType(int value) {
        mValue = value;
    }

    public static CoreViewpointType fromValue(int value) {
        for (CoreViewpointType e : CoreViewpointType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreViewpointType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
