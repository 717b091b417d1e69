/*
 * Maps layer kinds to the int codes used by native calls, in both directions.
 */
package com.sytenix.internal.jni;

public enum CoreLayerType {
    ARCGISMAPIMAGELAYER(0),
    ARCGISTILEDLAYER(1),
    BINGMAPSLAYER(2),
    IMAGETILEDLAYER(3),
    OPENSTREETMAPLAYER(4),
    RASTERLAYER(5),
    SERVICEIMAGETILEDLAYER(6),
    WEBTILEDLAYER(7),
    WMSLAYER(8),
    WMTSLAYER(9),
    ANNOTATIONLAYER(10),
    DIMENSIONLAYER(11),
    DYNAMICENTITYLAYER(12),
    GROUPLAYER(13),
    INTEGRATEDMESHLAYER(14),
    POINTCLOUDLAYER(15),
    FEATURELAYER(16),
    BINGMAPLAYER(17),
    ARCGISVECTORTILEDLAYER(18),
    FEATURECOLLECTIONLAYER(19),
    KMLLAYER(20),
    MOBILEBASEMAPLAYER(21),
    ARCGISSCENELAYER(22),
    ENCLAYER(23),
    UNSUPPORTEDLAYER(24),
    UNKNOWNLAYER(25),
    SUBTYPEFEATURELAYER(26),
    OGC3DTILESLAYER(27);

    private final int mValue;

    CoreLayerType(int value) {
        mValue = value;
    }

    /**
     * Scans all 28 constants for a matching code, so fromValue(16) returns FEATURELAYER; a code
     * with no match, such as 28 or -1, throws UnsupportedOperationException instead of returning
     * null.
     */
    public static CoreLayerType fromValue(int value) {
        for (CoreLayerType e : CoreLayerType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreLayerType.values()");
    }

    /**
     * This is the code passed to native methods; for every constant it equals the ordinal.
     */
    public int getValue() {
        return mValue;
    }
}
