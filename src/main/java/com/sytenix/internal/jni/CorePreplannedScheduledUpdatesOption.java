/*
 * Maps the two scheduled-update choices to the integer codes 0 and 1 used in native calls.
 * getValue gives the code, and fromValue turns a code back into a constant.
 */
package com.sytenix.internal.jni;

public enum CorePreplannedScheduledUpdatesOption {
    DOWNLOADALLUPDATES(0),
    NOUPDATES(1);

    private final int mValue;

    CorePreplannedScheduledUpdatesOption(int value) {
        mValue = value;
    }

    /**
     * Linear search over values(); an unknown code such as 2 throws UnsupportedOperationException
     * rather than returning null.
     */
    public static CorePreplannedScheduledUpdatesOption fromValue(int value) {
        for (CorePreplannedScheduledUpdatesOption e : CorePreplannedScheduledUpdatesOption.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CorePreplannedScheduledUpdatesOption.values()");
    }

    public int getValue() {
        return mValue;
    }
}
