/*
 * Wraps a core WMTS layer as a service image tiled layer.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreWMTSLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A tiled layer of a WMTS service.
 */
public class WmtsLayer internal constructor(
    internal val coreWmtsLayer: CoreWMTSLayer,
    addToCache: Boolean
) : ServiceImageTiledLayer(coreWmtsLayer) {

    /**
     * The parent's one-argument constructor skips its cache, so only this Factory.cache may run,
     * and only when addToCache is true.
     */
    init {
        if (addToCache) {
            Factory.cache(coreWmtsLayer, this)
        }
    }

    override fun clone(): WmtsLayer {
        return Factory.convertToPublic(coreWmtsLayer.clone() as CoreWMTSLayer)!!
    }

    internal object Factory : WrapperCachingFactory<CoreWMTSLayer, WmtsLayer>(::WmtsLayer)
}
