/*
 * Maps native integer codes to dynamic entity data source kinds and back.
 */
package com.sytenix.internal.jni;

public enum CoreDynamicEntityDataSourceType {
    ARCGISSTREAMSERVICE(0),
    CUSTOMDYNAMICENTITYDATASOURCE(1);

    private final int mValue;

    CoreDynamicEntityDataSourceType(int value) {
        mValue = value;
    }

    /**
     * Scans values() linearly: fromValue(1) yields CUSTOMDYNAMICENTITYDATASOURCE, while an unknown
     * code such as 2 throws UnsupportedOperationException.
     */
    public static CoreDynamicEntityDataSourceType fromValue(int value) {
        for (CoreDynamicEntityDataSourceType e : CoreDynamicEntityDataSourceType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreDynamicEntityDataSourceType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
