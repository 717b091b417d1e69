package com.sytenix.internal.jni;

/**
 * Each constant carries the integer code used by native code. fromValue maps a code back, so 2
 * gives SNAPPEDTOGEOMETRYGUIDE.
 */
public enum CoreSnapState {
    /**
     * The SnapController is not snapped to any snapping target.
     */
    UNSNAPPED(0),
    /**
     * The SnapController is snapped to a feature.
     */
    SNAPPEDTOFEATURE(1),
    /**
     * The SnapController is snapped to a geometry guide.
     */
    SNAPPEDTOGEOMETRYGUIDE(2);

        
    private final int mValue;

    CoreSnapState(int value)
    {
        mValue = value;
    }

    public static CoreSnapState fromValue(int value) {
        CoreSnapState instance = null;
        for (CoreSnapState e : CoreSnapState.values()) {
            if (value == e.mValue) {
                instance = e;
                break;
            }
        }
        if(instance == null) {
            // Codes outside 0..2 throw here instead of returning null.
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSnapState.values()");
        }
        return instance;
    }

    public int getValue() {
        return mValue;
    }

}
