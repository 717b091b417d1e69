/*
 * Maps the native feature change codes 0, 1 and 2 to enum constants and back.
 */
package com.sytenix.internal.jni;

public enum CoreFeatureChangeType {
    ATTRIBUTES(0),
    ATTRIBUTESANDGEOMETRY(1),
    GEOMETRY(2);

    private final int mValue;

    CoreFeatureChangeType(int value) {
        mValue = value;
    }

    /**
     * Searches the constants in order. For example, fromValue(1) gives ATTRIBUTESANDGEOMETRY,
     * while fromValue(3) throws UnsupportedOperationException.
     */
    public static CoreFeatureChangeType fromValue(int value) {
        for (CoreFeatureChangeType e : CoreFeatureChangeType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreFeatureChangeType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
