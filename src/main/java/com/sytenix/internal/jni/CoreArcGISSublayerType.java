/*
 * Maps the single native sublayer type code, 0, to an enum constant and back through getValue and
 * fromValue.
 */
package com.sytenix.internal.jni;

public enum CoreArcGISSublayerType {
    ARCGISMAPIMAGESUBLAYER(0);

    private final int mValue;

    CoreArcGISSublayerType(int value) {
        mValue = value;
    }

    public static CoreArcGISSublayerType fromValue(int value) {
        for (CoreArcGISSublayerType e : CoreArcGISSublayerType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        // Any code other than 0, such as 1, ends here with an exception rather than a null.
        throw new UnsupportedOperationException("Value " + value + " not found in CoreArcGISSublayerType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
