package com.sytenix.mapping.view

import com.sytenix.geometry.LinearUnit
import com.sytenix.internal.jni.CoreLayerSceneProperties
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Provides a container for properties that are associated with elements in a layer
 * that are rendered in the 3D world.
 */
public class LayerSceneProperties internal constructor(
    internal val coreLayerSceneProperties: CoreLayerSceneProperties
) {

    /**
     * Creates a [LayerSceneProperties] instance with specified surface placement type.
     *
     * @param surfacePlacement the surface placement type for the layer elements
     */
    public constructor(surfacePlacement: SurfacePlacement = SurfacePlacement.DrapedBillboarded) :
        this(CoreLayerSceneProperties(surfacePlacement.coreSurfacePlacement))

    public object Factory : WrappingFactory<CoreLayerSceneProperties, LayerSceneProperties>(::LayerSceneProperties)

    /**
     * Gets or sets the altitude offset for the layer that may be used for the layer in the 3D world.
     */
    public var altitudeOffset: Double
        get() = coreLayerSceneProperties.altitudeOffset
        set(value) {
            coreLayerSceneProperties.altitudeOffset = value
        }

    /**
     * Holds the public unit. It stays unset until the first read or write.
     */
    private lateinit var _altitudeUnit: LinearUnit

    /**
     * Gets or sets the altitude offset unit for the layer.
     */
    internal var altitudeUnit: LinearUnit
        get() {
            // The core unit is converted only on the first read. Later reads return the cached
            // object, so a core unit change made without this setter is not seen here.
            if (!::_altitudeUnit.isInitialized) {
                // Throws NullPointerException if the conversion returns null, and
                // ClassCastException if it yields a unit that is not a LinearUnit.
                _altitudeUnit =
                    LinearUnit.Factory.convertToPublic(coreLayerSceneProperties.altitudeUnit)!! as LinearUnit
            }
            return _altitudeUnit
        }
        set(value) {
            // The cache and the core are updated together, so the next read returns the same
            // instance that was set.
            _altitudeUnit = value
            coreLayerSceneProperties.altitudeUnit = value.coreLinearUnit
        }

    /**
     * Gets or sets the surface placement behavior of features.
     */
    public var surfacePlacement: SurfacePlacement
        get() = SurfacePlacement.Factory.convertToPublic(coreLayerSceneProperties.surfacePlacement)
        set(value) {
            coreLayerSceneProperties.surfacePlacement = value.coreSurfacePlacement
        }
}
