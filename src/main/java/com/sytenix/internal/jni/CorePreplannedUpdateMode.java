/*
 * Pairs each of four update modes with an integer code from 0 to 3 for native calls. getValue
 * reads the code, and fromValue reverses it.
 */
package com.sytenix.internal.jni;

public enum CorePreplannedUpdateMode {
    DOWNLOADSCHEDULEDUPDATES(0),
    DOWNLOADSCHEDULEDUPDATESANDUPLOADNEWFEATURES(1),
    NOUPDATES(2),
    SYNCWITHFEATURESERVICES(3);

    private final int mValue;

    CorePreplannedUpdateMode(int value) {
        mValue = value;
    }

    /**
     * Scans all constants; a code outside 0 to 3, for example 4, throws
     * UnsupportedOperationException.
     */
    public static CorePreplannedUpdateMode fromValue(int value) {
        for (CorePreplannedUpdateMode e : CorePreplannedUpdateMode.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CorePreplannedUpdateMode.values()");
    }

    public int getValue() {
        return mValue;
    }
}
