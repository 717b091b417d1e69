/*
 * Gives each contingent value kind a fixed integer code. getValue returns the code and fromValue
 * maps a code back to its constant.
 */
package com.sytenix.internal.jni;

public enum CoreContingentValueType {
    CONTINGENTANYVALUE(0),
    CONTINGENTCODEDVALUE(1),
    CONTINGENTNULLVALUE(2),
    CONTINGENTRANGEVALUE(3);

    private final int mValue;

    CoreContingentValueType(int value) {
        mValue = value;
    }

    /**
     * Scans every constant. For example, 3 returns CONTINGENTRANGEVALUE, while 7 throws
     * UnsupportedOperationException.
     */
    public static CoreContingentValueType fromValue(int value) {
        for (CoreContingentValueType e : CoreContingentValueType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreContingentValueType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
