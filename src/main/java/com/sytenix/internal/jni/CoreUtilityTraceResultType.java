/*
 * Integer codes for the three trace result kinds, read by CoreUtilityTraceResult.createFromHandle
 * to pick a subclass.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityTraceResultType {
    ELEMENTS(0),
    FUNCTIONOUTPUTS(1),
    GEOMETRY(2);

    private final int mValue;

    CoreUtilityTraceResultType(int value) {
        mValue = value;
    }

    /**
     * Scans values(); 2 yields GEOMETRY, and any unlisted code throws.
     */
    public static CoreUtilityTraceResultType fromValue(int value) {
        for (CoreUtilityTraceResultType e : CoreUtilityTraceResultType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTraceResultType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
