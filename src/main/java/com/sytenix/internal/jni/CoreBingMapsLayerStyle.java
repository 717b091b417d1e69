/*
 * Maps native integer layer styles to constants, with -1 as the UNKNOWN code. fromValue checks the
 * constants in declaration order and throws for any value not listed, such as 3. Each value must
 * be unique for the mapping back to be correct.
 */
package com.sytenix.internal.jni;

public enum CoreBingMapsLayerStyle {
    UNKNOWN(-1),
    AERIAL(0),
    HYBRID(1),
    ROAD(2);

    private final int mValue;

    CoreBingMapsLayerStyle(int mValue) {
        this.mValue = mValue;
    }

    public static CoreBingMapsLayerStyle fromValue(int value) {
        CoreBingMapsLayerStyle matching = null;
        for (CoreBingMapsLayerStyle current : CoreBingMapsLayerStyle.values()) {
            if (value == current.mValue) {
                matching = current;
                break;
            }
        }
        if (matching == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreBingMapsLayerStyle.values()");
        }
        return matching;
    }

    public int getValue() {
        return mValue;
    }
}
