/*
 * Maps the three directions styles, campus, desktop and navigation, to native codes 0 to 2.
 */
package com.sytenix.internal.jni;

public enum CoreDirectionsStyle {
    CAMPUS(0),
    DESKTOP(1),
    NAVIGATION(2);

    private final int mValue;

    CoreDirectionsStyle(int value) {
        mValue = value;
    }

    /**
     * Looks up by stored code, so 2 gives NAVIGATION. An unknown code throws
     * UnsupportedOperationException.
     */
    public static CoreDirectionsStyle fromValue(int value) {
        for (CoreDirectionsStyle e : CoreDirectionsStyle.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreDirectionsStyle.values()");
    }

    public int getValue() {
        return mValue;
    }
}
