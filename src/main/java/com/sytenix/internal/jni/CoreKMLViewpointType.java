/*
 * Converts native viewpoint type codes to constants: -1 unknown, 0 camera, 1 look-at. A code such
 * as 2 matches none and makes fromValue throw UnsupportedOperationException rather than return
 * UNKNOWN.
 */
package com.sytenix.internal.jni;

public enum CoreKMLViewpointType {
    UNKNOWN(-1),
    CAMERA(0),
    LOOKAT(1);

    private final int mValue;

    CoreKMLViewpointType(int value) {
        mValue = value;
    }

    public static CoreKMLViewpointType fromValue(int value) {
        for (CoreKMLViewpointType e : CoreKMLViewpointType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLViewpointType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
