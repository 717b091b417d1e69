/*
 * Maps the integer type codes of native display filter definitions to enum constants and back.
 */
package com.sytenix.internal.jni;

public enum CoreDisplayFilterDefinitionType {
    MANUALDISPLAYFILTERDEFINITION(0),
    SCALEDISPLAYFILTERDEFINITION(1);

    private final int mValue;

    CoreDisplayFilterDefinitionType(int value) {
        mValue = value;
    }

    /**
     * Linear search over the stored codes. fromValue(1) returns SCALEDISPLAYFILTERDEFINITION,
     * while fromValue(2) throws UnsupportedOperationException rather than returning null.
     */
    public static CoreDisplayFilterDefinitionType fromValue(int value) {
        for (CoreDisplayFilterDefinitionType e : CoreDisplayFilterDefinitionType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreDisplayFilterDefinitionType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
