package com.sytenix.internal.jni;

/**
 * Constants carry the native integer codes, not their ordinals. NONE is -1, so ordinal() and
 * getValue() differ by one for every constant.
 */
public enum CoreSlopeType {
    /**
     * Slope is disabled.
     */
    NONE(-1),
    /**
     * Slope is displayed in degrees.
     */
    DEGREE(0),
    /**
     * Slope is displayed in rise over run.
     */
    PERCENTRISE(1),
    /**
     * Slope is displayed as a percentage of 100.
     */
    SCALED(2);

        
    private final int mValue;

    CoreSlopeType(int value)
    {
        mValue = value;
    }

    public static CoreSlopeType fromValue(int value) {
        CoreSlopeType instance = null;
        for (CoreSlopeType e : CoreSlopeType.values()) {
            if (value == e.mValue) {
                instance = e;
                break;
            }
        }
        if(instance == null) {
            // Any code outside -1..2 throws here, and there is no fallback constant.
            throw new UnsupportedOperationException("Value " + value + " not found in CoreSlopeType.values()");
        }
        return instance;
    }

    public int getValue() {
        return mValue;
    }

}
