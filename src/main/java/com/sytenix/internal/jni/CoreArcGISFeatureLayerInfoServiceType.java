/*
 * Maps native integer codes to service-type constants, rejecting codes it does not know.
 */
package com.sytenix.internal.jni;

public enum CoreArcGISFeatureLayerInfoServiceType {
    ANNOTATIONLAYER(0),
    DIMENSIONLAYER(1),
    GROUPLAYER(2),
    LAYER(3),
    TABLE(4),
    UNKNOWN(5);

    private final int mValue;

    CoreArcGISFeatureLayerInfoServiceType(int value) {
        mValue = value;
    }

    /**
     * Linear scan; 4 gives TABLE, while 6 throws, since UNKNOWN is code 5 and not a fallback.
     */
    public static CoreArcGISFeatureLayerInfoServiceType fromValue(int value) {
        for (CoreArcGISFeatureLayerInfoServiceType e : CoreArcGISFeatureLayerInfoServiceType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreArcGISFeatureLayerInfoServiceType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
