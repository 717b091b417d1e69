package com.sytenix.mapping

import com.sytenix.internal.jni.CoreMapSourceType

/**
 * Defines the MapSourceType.
 */
public sealed class MapSourceType private constructor(internal val coreMapSourceType: CoreMapSourceType) {
    /**
     * This type represents a map from a mobile map package.
     */
    public object MobileMapPackage : MapSourceType(CoreMapSourceType.MOBILEMAPPACKAGE)

    /**
     * This type represents a map from a web map.
     */
    public object Webmap : MapSourceType(CoreMapSourceType.WEBMAP)

    internal object Factory {
        fun convertToPublic(coreMapSourceType: CoreMapSourceType): MapSourceType {
            // Only MOBILEMAPPACKAGE and WEBMAP are accepted. Any other core value throws
            // IllegalArgumentException.
            return when (coreMapSourceType) {
                CoreMapSourceType.MOBILEMAPPACKAGE -> MobileMapPackage
                CoreMapSourceType.WEBMAP -> Webmap
                else -> throw IllegalArgumentException("Could not convert internal CoreMapSourceType enum value to public type.")
            }
        }
    }
}
