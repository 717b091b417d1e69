/*
 * Maps each core parameter type constant to a singleton object of this sealed class. The nested
 * objects share names with the parameter classes of this package, such as GeoprocessingFeatureSet,
 * but they are distinct: inside this class the short names resolve to the nested objects.
 */
package com.sytenix.tasks.geoprocessing.geoprocessingparameters

import com.sytenix.internal.jni.CoreGeoprocessingParameterType

/**
 * The data type of a geoprocessing parameter.
 */
public sealed class GeoprocessingParameterType(internal val coreGeoprocessingParameterType: CoreGeoprocessingParameterType) {

    /** Features. */
    public object GeoprocessingFeatures : GeoprocessingParameterType(CoreGeoprocessingParameterType.GEOPROCESSINGFEATURES)

    /** A feature set. */
    public object GeoprocessingFeatureSet : GeoprocessingParameterType(CoreGeoprocessingParameterType.GEOPROCESSINGFEATURESET)

    /** A linear unit. */
    public object GeoprocessingLinearUnit : GeoprocessingParameterType(CoreGeoprocessingParameterType.GEOPROCESSINGLINEARUNIT)

    /** A long integer. */
    public object GeoprocessingLong : GeoprocessingParameterType(CoreGeoprocessingParameterType.GEOPROCESSINGLONG)

    /** The type is not known. */
    public object Unknown : GeoprocessingParameterType(CoreGeoprocessingParameterType.UNKNOWN)

    internal object Factory {
        /**
         * Example: GEOPROCESSINGLONG converts to GeoprocessingParameterType.GeoprocessingLong, a
         * type tag, not a GeoprocessingLong parameter value; any constant with no branch throws
         * IllegalArgumentException.
         */
        fun convertToPublic(coreGeoprocessingParameterType: CoreGeoprocessingParameterType): GeoprocessingParameterType =
            when (coreGeoprocessingParameterType) {
                CoreGeoprocessingParameterType.GEOPROCESSINGFEATURES -> GeoprocessingFeatures
                CoreGeoprocessingParameterType.GEOPROCESSINGFEATURESET -> GeoprocessingFeatureSet
                CoreGeoprocessingParameterType.GEOPROCESSINGLINEARUNIT -> GeoprocessingLinearUnit
                CoreGeoprocessingParameterType.GEOPROCESSINGLONG -> GeoprocessingLong
                // UNKNOWN has its own object, so it converts without throwing.
                CoreGeoprocessingParameterType.UNKNOWN -> Unknown
                else -> throw IllegalArgumentException("Could not convert internal CoreGeoprocessingParameterType enum value to public type.")
            }
    }
}
