/*
 * Maps the core's int codes for a sync model to constants: 0 is GEODATABASE, 1 is LAYER and 2 is
 * NONE.
 */
package com.sytenix.internal.jni;

public enum CoreSyncModel {
    GEODATABASE(0),
    LAYER(1),
    NONE(2);

    private final int mValue;

    CoreSyncModel(int value) {
        mValue = value;
    }

    /**
     * Searches values() linearly. For example, 1 returns LAYER, while 3 matches nothing and
     * throws.
     */
    public static CoreSyncModel fromValue(int value) {
        for (CoreSyncModel e : CoreSyncModel.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreSyncModel.values()");
    }

    public int getValue() {
        return mValue;
    }
}
