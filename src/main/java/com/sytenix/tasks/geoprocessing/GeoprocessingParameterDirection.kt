/*
 * Gives the two parameter directions as singletons, each holding its native
 * CoreGeoprocessingParameterDirection. Factory maps a native value back to the matching singleton,
 * and GeoprocessingParameterInfo.direction reads through it.
 */
package com.sytenix.tasks.geoprocessing

import com.sytenix.internal.jni.CoreGeoprocessingParameterDirection

/**
 * The direction of the geoprocessing task's parameter.
 */
public sealed class GeoprocessingParameterDirection(
    internal val coreGeoprocessingParameterDirection: CoreGeoprocessingParameterDirection
) {

    /**
     * Input direction.
     */
    public object Input : GeoprocessingParameterDirection(CoreGeoprocessingParameterDirection.INPUT) {
    }

    /**
     * Output direction.
     */
    public object Output : GeoprocessingParameterDirection(CoreGeoprocessingParameterDirection.OUTPUT) {
    }

    /**
     * Factory for constructing the appropriate GeoprocessingParameterDirection from a CoreGeoprocessingParameterDirection.
     */
    internal object Factory {
        /**
         * Any native value besides INPUT and OUTPUT falls to the else branch and throws
         * IllegalArgumentException, so reading a direction fails for every other value.
         */
        fun convertToPublic(coreGeoprocessingParameterDirection: CoreGeoprocessingParameterDirection): GeoprocessingParameterDirection {
            return when (coreGeoprocessingParameterDirection) {
                CoreGeoprocessingParameterDirection.INPUT -> Input
                CoreGeoprocessingParameterDirection.OUTPUT -> Output
                else -> throw IllegalArgumentException("Could not convert internal CoreGeoprocessingParameterDirection enum value to public type.")
            }
        }
    }
}
