/*
 * Wraps a core web tiled layer as a service image tiled layer.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreWebTiledLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A tiled layer whose tiles are requested from a URL template.
 */
public open class WebTiledLayer internal constructor(
    internal val coreWebTiledLayer: CoreWebTiledLayer,
    addToCache: Boolean
) : ServiceImageTiledLayer(coreWebTiledLayer) {

    /**
     * Passing false keeps the core object out of Factory.cache.
     */
    internal constructor(coreWebTiledLayer: CoreWebTiledLayer) : this(coreWebTiledLayer, false)

    /**
     * The parent's one-argument constructor skips its cache, so only this Factory.cache may run,
     * and only when addToCache is true.
     */
    init {
        if (addToCache) {
            Factory.cache(coreWebTiledLayer, this)
        }
    }

    override fun clone(): WebTiledLayer {
        return Factory.convertToPublic(coreWebTiledLayer.clone() as CoreWebTiledLayer)!!
    }

    internal object Factory : WrapperCachingFactory<CoreWebTiledLayer, WebTiledLayer>(::WebTiledLayer)
}
