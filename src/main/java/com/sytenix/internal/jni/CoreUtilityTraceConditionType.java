/*
 * Maps the four trace condition kinds to the integer codes exchanged with native code, and back;
 * the codes run 0 to 3 in declaration order.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityTraceConditionType {
    UTILITYCATEGORYCOMPARISON(0),
    UTILITYNETWORKATTRIBUTECOMPARISON(1),
    UTILITYTRACEANDCONDITION(2),
    UTILITYTRACEORCONDITION(3);

    private final int mValue;

    CoreUtilityTraceConditionType(int value) {
        mValue = value;
    }

    /**
     * Scans values() in order, so 3 yields UTILITYTRACEORCONDITION, while 4 or -1 throws
     * UnsupportedOperationException instead of returning null.
     */
    public static CoreUtilityTraceConditionType fromValue(int value) {
        for (CoreUtilityTraceConditionType e : CoreUtilityTraceConditionType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreUtilityTraceConditionType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
