/*
 * Defines a sealed set of singleton objects, each tied to one core parameters type value, with an
 * internal converter from core values back to those singletons.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreOfflineMapParametersType

/**
 * A type of offline map parameters.
 *
 * @see OfflineMapParametersKey
 */
public sealed class OfflineMapParametersType(
    internal val coreOfflineMapParametersType: CoreOfflineMapParametersType
) {
    /**
     * Represents the generate geodatabase offline map parameters type.
     */
    public object GenerateGeodatabase : OfflineMapParametersType(CoreOfflineMapParametersType.GENERATEGEODATABASE)

    /**
     * Represents the export vector tiles offline map parameters type.
     */
    public object ExportVectorTiles : OfflineMapParametersType(CoreOfflineMapParametersType.EXPORTVECTORTILES)

    /**
     * Represents the export tile cache offline map parameters type.
     */
    public object ExportTileCache : OfflineMapParametersType(CoreOfflineMapParametersType.EXPORTTILECACHE)

    /**
     * Represents an unknown offline map parameters type.
     */
    public object Unknown : OfflineMapParametersType(CoreOfflineMapParametersType.UNKNOWN)

    /**
     * @exclude
     */
    internal object Factory {
        /**
         * Maps each listed core value to its singleton, so EXPORTVECTORTILES returns
         * ExportVectorTiles and results can be compared by identity. Any core value outside the
         * four listed reaches the else branch and throws IllegalArgumentException instead of
         * mapping to Unknown. OfflineMapParametersKey.type runs this conversion on every read.
         */
        public fun convertToPublic(coreOfflineMapParametersType: CoreOfflineMapParametersType): OfflineMapParametersType =
            when (coreOfflineMapParametersType) {
                CoreOfflineMapParametersType.GENERATEGEODATABASE -> GenerateGeodatabase
                CoreOfflineMapParametersType.EXPORTVECTORTILES -> ExportVectorTiles
                CoreOfflineMapParametersType.EXPORTTILECACHE -> ExportTileCache
                CoreOfflineMapParametersType.UNKNOWN -> Unknown
                else -> throw IllegalArgumentException("Could not convert internal CoreOfflineMapParametersType enum value to public type.")
            }
    }
}
