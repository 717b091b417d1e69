/*
 * Maps the native integer codes for KML tour playback status to enum constants and back; the codes
 * run 0 to 5 in declared order, and fromValue rejects any other integer with
 * UnsupportedOperationException.
 */
package com.sytenix.internal.jni;

public enum CoreKMLTourStatus {
    COMPLETED(0),
    INITIALIZED(1),
    INITIALIZING(2),
    NOTINITIALIZED(3),
    PAUSED(4),
    PLAYING(5);

    private final int mValue;

    CoreKMLTourStatus(int value) {
        mValue = value;
    }

    public static CoreKMLTourStatus fromValue(int value) {
        for (CoreKMLTourStatus e : CoreKMLTourStatus.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreKMLTourStatus.values()");
    }

    public int getValue() {
        return mValue;
    }
}
