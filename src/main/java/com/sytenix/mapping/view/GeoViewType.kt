package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreGeoViewType

/**
 * An enumeration of [GeoView] types.
 */
public sealed class GeoViewType(internal val coreGeoViewType: CoreGeoViewType) {

    /**
     * The MapView is a GeoView type.
     */
    public object MapView : GeoViewType(CoreGeoViewType.MAPVIEW) {}

    /**
     * The SceneView is a GeoView type.
     */
    public object SceneView : GeoViewType(CoreGeoViewType.SCENEVIEW) {}

    /**
     * The GeoView type is unknown for this GeoModel.
     */
    public object Unknown : GeoViewType(CoreGeoViewType.UNKNOWN) {}

    internal object Factory {
        fun convertToPublic(coreGeoViewType: CoreGeoViewType): GeoViewType {
            // Each core value maps to a single object, so results can be compared by identity. Any
            // core value not listed here throws IllegalArgumentException rather than falling back
            // to Unknown.
            return when (coreGeoViewType) {
                CoreGeoViewType.MAPVIEW -> MapView
                CoreGeoViewType.SCENEVIEW -> SceneView
                CoreGeoViewType.UNKNOWN -> Unknown
                else -> throw IllegalArgumentException("Could not convert internal CoreGeoViewType enum value to public type.")
            }
        }
    }

}
