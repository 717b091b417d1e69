/*
 * OpenStreetMap web tiled layer wrapper that registers itself in its factory cache when addToCache
 * is true, which the public constructor always passes. clone wraps a cloned core layer through
 * that same factory.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreOpenStreetMapLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Hosted OpenStreetMap basemap.
 */
public class OpenStreetMapLayer internal constructor(internal val coreOpenStreetMapLayer: CoreOpenStreetMapLayer, addToCache: Boolean) :
    WebTiledLayer(coreOpenStreetMapLayer) {
    init {
        if (addToCache) {
            // Registering maps this core layer to this exact wrapper, so later lookups of the core
            // object find it.
            Factory.cache(coreOpenStreetMapLayer, this)
        }
    }

    /** Constructs open street map layer. */
    public constructor() : this(CoreOpenStreetMapLayer(), true)

    override fun clone(): OpenStreetMapLayer {
        return Factory.convertToPublic(coreOpenStreetMapLayer.clone() as CoreOpenStreetMapLayer)!!
    }

    internal object Factory :
        WrapperCachingFactory<CoreOpenStreetMapLayer, OpenStreetMapLayer>(::OpenStreetMapLayer)
}
