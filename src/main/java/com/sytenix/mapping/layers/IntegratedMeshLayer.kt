package com.sytenix.mapping.layers

import com.sytenix.geometry.LinearUnit
import com.sytenix.internal.jni.CoreIntegratedMeshLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.Item

/**
 * A layer that displays integrated mesh data, created from a service URI or a portal item.
 */
public class IntegratedMeshLayer : Layer {

    /** A layer from an uri to a service. */
    public constructor(uri: String) : this(CoreIntegratedMeshLayer(uri), true)

    /** A layer representing an item in a portal. */
    public constructor(item: Item) : this(CoreIntegratedMeshLayer(item.coreItem), true) {
        // Keeps the caller's Item instance on the layer rather than a new wrapper of
        // item.coreItem.
        _item = item
    }

    /**
     * The lambda forwards the addToCache flag unchanged to the internal constructor.
     */
    internal object Factory : WrapperCachingFactory<CoreIntegratedMeshLayer, IntegratedMeshLayer>({ coreObject, addToCache ->
        IntegratedMeshLayer(coreObject, addToCache)
    })

    internal val coreIntegratedMeshLayer: CoreIntegratedMeshLayer

    /**
     * Public constructors pass true, so every layer a caller creates is registered in Factory's
     * cache against its core object.
     */
    internal constructor(coreIntegratedMeshLayer: CoreIntegratedMeshLayer, addToCache: Boolean) : super(coreIntegratedMeshLayer) {
        this.coreIntegratedMeshLayer = coreIntegratedMeshLayer
        if (addToCache) {
            Factory.cache(coreIntegratedMeshLayer, this)
        }
    }

    /**
     * Gets the altitude offset of this IntegratedMeshLayer.
     */
    public fun getAltitudeOffset(): Double {
        // Read through to core on every call, unlike the altitude unit, which is cached.
        return coreIntegratedMeshLayer.altitudeOffset
    }

    /**
     * Sets the altitude offset of this IntegratedMeshLayer.
     */
    public fun setAltitudeOffset(offset: Double) {
        coreIntegratedMeshLayer.altitudeOffset = offset
    }

    /**
     * Gets the altitude unit.
     */
    private var _altitudeUnit: LinearUnit? = null
    /**
     * The unit is converted once and cached. setAltitudeUnit updates both the cache and core, so
     * the two agree. A change made on the core object by other means is not seen after the first
     * read.
     */
    internal fun getAltitudeUnit(): LinearUnit {
        var altitudeUnit = _altitudeUnit
        if (altitudeUnit == null) {
            altitudeUnit = LinearUnit.Factory.convertToPublic(coreIntegratedMeshLayer.altitudeUnit)!!
            _altitudeUnit = altitudeUnit
        }
        return altitudeUnit
    }

    /**
     * Sets the altitudeUnit of this IntegratedMeshLayer.
     */
    internal fun setAltitudeUnit(altitudeUnit: LinearUnit) {
        _altitudeUnit = altitudeUnit
        coreIntegratedMeshLayer.altitudeUnit = altitudeUnit.coreLinearUnit
    }

    /**
     * Gets the URI of the IntegratedMeshLayer.
     */
    public val uri: String?
        get() = coreIntegratedMeshLayer.uri

    /**
     * Creates and returns a clone of this IntegratedMeshLayer.
     *
     * @return a clone of this IntegratedMeshLayer
     */
    public override fun clone(): IntegratedMeshLayer {
        // The clone's core object is new, so Factory wraps it in a separate IntegratedMeshLayer.
        // The !! asserts that conversion always succeeds.
        return Factory.convertToPublic(coreIntegratedMeshLayer.clone() as CoreIntegratedMeshLayer)!!
    }
}
