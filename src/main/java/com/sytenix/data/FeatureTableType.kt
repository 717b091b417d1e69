/*
 * Maps each core feature table type to one public singleton object, so callers can compare types
 * by identity or with an exhaustive when. Each object keeps its core value in
 * coreFeatureTableType, which code going back to the core layer reads. Factory.convertToPublic
 * goes the other way.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreFeatureTableType

/**
 * Indicates the type of FeatureTable being accessed.
 */
public sealed class FeatureTableType private constructor(

  internal val coreFeatureTableType: CoreFeatureTableType
) {
    /**
     * Fallback for tables whose type the core reports as unknown; it is a normal result, not an
     * error.
     */
    public object Unknown : FeatureTableType(CoreFeatureTableType.UNKNOWN)

    public object FeatureTable : FeatureTableType(CoreFeatureTableType.FEATURETABLE)

    public object ServiceFeatureTable : FeatureTableType(CoreFeatureTableType.SERVICEFEATURETABLE)

    public object GeodatabaseFeatureTable :
        FeatureTableType(CoreFeatureTableType.GEODATABASEFEATURETABLE)

    public object FeatureCollectionTable :
        FeatureTableType(CoreFeatureTableType.FEATURECOLLECTIONTABLE)

    public object ShapefileFeatureTable :
        FeatureTableType(CoreFeatureTableType.SHAPEFILEFEATURETABLE)

    public object GeoPackageFeatureTable :
        FeatureTableType(CoreFeatureTableType.GEOPACKAGEFEATURETABLE)

    public object WfsFeatureTable : FeatureTableType(CoreFeatureTableType.WFSFEATURETABLE)

    public object OgcFeatureCollectionTable :
        FeatureTableType(CoreFeatureTableType.OGCFEATURECOLLECTIONTABLE)

    internal object Factory {
        /**
         * Returns the shared object for a core value; for example, SHAPEFILEFEATURETABLE gives
         * ShapefileFeatureTable. Any core value without a branch here throws
         * IllegalArgumentException, so a new core type needs both an object above and a branch
         * below.
         */
        fun convertToPublic(coreFeatureTableType: CoreFeatureTableType): FeatureTableType {
            return when (coreFeatureTableType) {
                CoreFeatureTableType.UNKNOWN -> Unknown
                CoreFeatureTableType.FEATURETABLE -> FeatureTable
                CoreFeatureTableType.SERVICEFEATURETABLE -> ServiceFeatureTable
                CoreFeatureTableType.GEODATABASEFEATURETABLE -> GeodatabaseFeatureTable
                CoreFeatureTableType.FEATURECOLLECTIONTABLE -> FeatureCollectionTable
                CoreFeatureTableType.SHAPEFILEFEATURETABLE -> ShapefileFeatureTable
                CoreFeatureTableType.GEOPACKAGEFEATURETABLE -> GeoPackageFeatureTable
                CoreFeatureTableType.WFSFEATURETABLE -> WfsFeatureTable
                CoreFeatureTableType.OGCFEATURECOLLECTIONTABLE -> OgcFeatureCollectionTable
                else -> throw IllegalArgumentException("Could not convert internal CoreFeatureTableType enum value to public type.")
            }
        }
    }
}
