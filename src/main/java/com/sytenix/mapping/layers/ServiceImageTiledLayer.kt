/*
 * Wraps a core service image tiled layer; the class is open, and subclasses reach it through the
 * one-argument constructor.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreServiceImageTiledLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A tiled layer whose tiles come from a service.
 */
public open class ServiceImageTiledLayer internal constructor(
    internal val coreServiceImageTiledLayer: CoreServiceImageTiledLayer,
    addToCache: Boolean
) : ImageTiledLayer(coreServiceImageTiledLayer) {

    /**
     * Passes false, so this class's Factory.cache never sees a subclass; WebTiledLayer and
     * WmtsLayer cache through their own factories.
     */
    internal constructor(coreServiceImageTiledLayer: CoreServiceImageTiledLayer) : this(coreServiceImageTiledLayer, false)

    init {
        if (addToCache) {
            Factory.cache(coreServiceImageTiledLayer, this)
        }
    }

    override fun clone(): ServiceImageTiledLayer {
        // !! throws if the factory returns null.
        return Factory.convertToPublic(coreServiceImageTiledLayer.clone() as CoreServiceImageTiledLayer)!!
    }

    internal object Factory :
        WrapperCachingFactory<CoreServiceImageTiledLayer, ServiceImageTiledLayer>(::ServiceImageTiledLayer)
}
