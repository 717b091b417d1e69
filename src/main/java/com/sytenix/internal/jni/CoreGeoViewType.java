/*
 * Maps integer geo view type codes to enum constants and back, with -1 meaning unknown.
 */
package com.sytenix.internal.jni;

public enum CoreGeoViewType {
    UNKNOWN(-1),
    MAPVIEW(0),
    SCENEVIEW(1);

    private final int mValue;

    CoreGeoViewType(int value) {
        mValue = value;
    }

    public static CoreGeoViewType fromValue(int value) {
        for (CoreGeoViewType e : CoreGeoViewType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        // Codes other than -1, 0 and 1 throw rather than mapping to UNKNOWN.
        throw new UnsupportedOperationException("Value " + value + " not found in CoreGeoViewType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
