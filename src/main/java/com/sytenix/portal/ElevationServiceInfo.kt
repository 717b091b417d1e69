package com.sytenix.portal

import kotlinx.serialization.Serializable

/**
 * Represents information for an elevation service.
 * Elevation services provide elevation data (such as digital elevation models) to be used to provide 3D elevation to a Scene.
 *
 */
@Serializable
public data class ElevationServiceInfo(

    /**
     * The identifier for the elevation service item.
     */
    public val id: String = "",

    /**
     * The type of the layer.
     */
    public val layerType: String = "",

    /**
     * The URL of the elevation service.
     */
    public val url: String = ""
)
