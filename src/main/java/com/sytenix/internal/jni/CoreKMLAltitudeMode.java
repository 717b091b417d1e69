/*
 * Maps KML altitude-mode integers to constants: -1 is UNKNOWN and 0 to 2 are the named modes.
 */
package com.sytenix.internal.jni;

public enum CoreKMLAltitudeMode {
    UNKNOWN(-1),
    ABSOLUTE(0),
    CLAMPTOGROUND(1),
    RELATIVETOGROUND(2);

    private final int mValue;

    CoreKMLAltitudeMode(int value) {
        mValue = value;
    }

    /**
     * fromValue(1) returns CLAMPTOGROUND. A value with no constant, such as 3, throws
     * UnsupportedOperationException.
     */
    public static CoreKMLAltitudeMode fromValue(int value) {
        for (CoreKMLAltitudeMode e : CoreKMLAltitudeMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLAltitudeMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
