/*
 * Gives each value of the native CoreIdInfoType a single public Kotlin object that keeps its core
 * value. Factory converts the other way, from a core value to its object.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreIdInfoType

/**
 * The private constructor means the four objects below are the only instances, so each core value
 * has exactly one public counterpart and identity checks are enough.
 */
public sealed class IdInfoType private constructor(internal val coreIdInfoType: CoreIdInfoType) {

    /**
     * The content type of the requested identifier information maps to ArcGIS service [IdInfo] content.
     */
    public object IdInfo : IdInfoType(CoreIdInfoType.IDINFO)

    /**
     * The content type of the requested identifier information maps to ArcGIS service
     * [MapServiceLayerIdInfo] content.
     */
    public object MapServiceLayerIdInfo : IdInfoType(CoreIdInfoType.MAPSERVICELAYERIDINFO)

    /**
     * The content type of the requested identifier information maps to ArcGIS service
     * [FeatureServiceLayerIdInfo] content.
     */
    public object FeatureServiceLayerIdInfo : IdInfoType(CoreIdInfoType.FEATURESERVICELAYERIDINFO)

    /**
     * The content type of the requested identifier information is unknown.
     */
    public object Unknown : IdInfoType(CoreIdInfoType.UNKNOWN)

    public object Factory {
        /**
         * A core value with no branch throws IllegalArgumentException instead of falling back to
         * Unknown.
         */
        public fun  convertToPublic(coreIdInfoType: CoreIdInfoType): IdInfoType = when (coreIdInfoType) {
            CoreIdInfoType.IDINFO -> IdInfo
            CoreIdInfoType.MAPSERVICELAYERIDINFO -> MapServiceLayerIdInfo
            CoreIdInfoType.FEATURESERVICELAYERIDINFO -> FeatureServiceLayerIdInfo
            CoreIdInfoType.UNKNOWN -> Unknown
            else -> throw IllegalArgumentException("Could not convert internal CoreIdInfoType enum value to public type.")
        }
    }
}
