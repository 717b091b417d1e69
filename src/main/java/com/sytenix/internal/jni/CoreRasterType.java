/*
 * Five raster kinds coded 0 to 4, as read from native code; CoreRaster.createFromHandle switches
 * on them to choose a subclass wrapper.
 */
package com.sytenix.internal.jni;

public enum CoreRasterType {
    GEOPACKAGERASTER(0),
    IMAGESERVICERASTER(1),
    MOSAICDATASETRASTER(2),
    RASTER(3),
    UNKNOWN(4);

    private final int mValue;

    CoreRasterType(int value) {
        mValue = value;
    }

    /**
     * Any code outside 0 to 4 throws UnsupportedOperationException instead of mapping to UNKNOWN.
     */
    public static CoreRasterType fromValue(int value) {
        for (CoreRasterType e : CoreRasterType.values()) {
            if (value == e.mValue) {
                return e;
            }
        }
        throw new UnsupportedOperationException("Value " + value + " not found in CoreRasterType.values()");
    }

    public int getValue() {
        return mValue;
    }
}
