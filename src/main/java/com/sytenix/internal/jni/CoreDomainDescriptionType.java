/*
 * Maps native domain description type codes, including -1 for unknown, to enum constants and back.
 */
package com.sytenix.internal.jni;

public enum CoreDomainDescriptionType {
    UNKNOWN(-1),
    CODEDVALUEDOMAINDESCRIPTION(0),
    RANGEDOMAINDESCRIPTION(1);

    private final int mValue;

    CoreDomainDescriptionType(int value) {
        mValue = value;
    }

    /**
     * fromValue(-1) returns UNKNOWN rather than throwing. Only codes other than -1, 0 and 1 raise
     * UnsupportedOperationException.
     */
    public static CoreDomainDescriptionType fromValue(int value) {
        for (CoreDomainDescriptionType e : CoreDomainDescriptionType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreDomainDescriptionType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
