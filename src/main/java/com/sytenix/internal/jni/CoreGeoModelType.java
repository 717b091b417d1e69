/*
 * Maps native geo model type codes to constants and back: 0 is MAP, 1 is SCENE.
 */
package com.sytenix.internal.jni;

public enum CoreGeoModelType {
    MAP(0),
    SCENE(1);

    private final int mValue;

    CoreGeoModelType(int value) {
        mValue = value;
    }

    public static CoreGeoModelType fromValue(int value) {
        // Scans every constant; an unmatched code such as 2 throws UnsupportedOperationException
        // rather than returning null.
        for (CoreGeoModelType e : CoreGeoModelType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGeoModelType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
