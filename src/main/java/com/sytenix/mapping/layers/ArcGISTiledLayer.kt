/*
 * Public tiled layer backed by a core tiled layer. Construction registers the new wrapper in the
 * Factory's cache when addToCache is set. clone copies the core layer and asks the Factory for the
 * wrapper of that copy.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreArcGISTiledLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A tiled layer of an ArcGIS map or image service.
 */
public class ArcGISTiledLayer internal constructor(
    internal val coreArcGISTiledLayer: CoreArcGISTiledLayer,
    addToCache: Boolean
) : ServiceImageTiledLayer(coreArcGISTiledLayer) {

    init {
        if (addToCache) {
            Factory.cache(coreArcGISTiledLayer, this)
        }
    }

    override fun clone(): ArcGISTiledLayer {
        // The !! turns a null from the Factory into a NullPointerException.
        return Factory.convertToPublic(coreArcGISTiledLayer.clone() as CoreArcGISTiledLayer)!!
    }

    internal object Factory : WrapperCachingFactory<CoreArcGISTiledLayer, ArcGISTiledLayer>(::ArcGISTiledLayer)
}
