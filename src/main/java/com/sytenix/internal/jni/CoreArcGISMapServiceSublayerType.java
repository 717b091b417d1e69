/*
 * Maps the integer codes passed to and from native code onto sublayer kinds, 0 through 5, and back
 * again.
 */
package com.sytenix.internal.jni;

public enum CoreArcGISMapServiceSublayerType {
    FEATURELAYER(0),
    GROUPLAYER(1),
    NETWORKANALYSISLAYER(2),
    RASTERLAYER(3),
    TABLE(4),
    UNKNOWN(5);

    private final int mValue;

    CoreArcGISMapServiceSublayerType(int value) {
        mValue = value;
    }

    /**
     * Searches the six constants in order. For example, 3 gives RASTERLAYER, while 6 or -1 throws
     * UnsupportedOperationException rather than returning UNKNOWN.
     */
    public static CoreArcGISMapServiceSublayerType fromValue(int value) {
        for (CoreArcGISMapServiceSublayerType e : CoreArcGISMapServiceSublayerType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreArcGISMapServiceSublayerType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
