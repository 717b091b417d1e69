/*
 * Maps the four device orientations to native codes 0 to 3, in the order portrait, landscape left,
 * reverse portrait, landscape right.
 */
package com.sytenix.internal.jni;

public enum CoreDeviceOrientation {
    PORTRAIT(0),
    LANDSCAPELEFT(1),
    REVERSEPORTRAIT(2),
    LANDSCAPERIGHT(3);

    private final int mValue;

    CoreDeviceOrientation(int value) {
        mValue = value;
    }

    /**
     * Looks up by the stored code rather than by ordinal. For example, 3 gives LANDSCAPERIGHT, and
     * 4 throws UnsupportedOperationException.
     */
    public static CoreDeviceOrientation fromValue(int value) {
        for (CoreDeviceOrientation e : CoreDeviceOrientation.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreDeviceOrientation.values()");
    }

    public int getValue() {
        return mValue;
    }
}
