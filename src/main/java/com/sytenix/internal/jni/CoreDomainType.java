/*
 * Translates native domain type codes 0 to 2 into enum constants and back, for CoreDomain's
 * subclass dispatch.
 */
package com.sytenix.internal.jni;

public enum CoreDomainType {
    CODEDVALUEDOMAIN(0),
    INHERITEDDOMAIN(1),
    RANGEDOMAIN(2);

    private final int mValue;

    CoreDomainType(int value) {
        mValue = value;
    }

    /**
     * fromValue(2) returns RANGEDOMAIN, while fromValue(3) throws UnsupportedOperationException.
     */
    public static CoreDomainType fromValue(int value) {
        for (CoreDomainType e : CoreDomainType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreDomainType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
