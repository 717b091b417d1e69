/*
 * Wraps a core raster layer as an image adjustment layer; time-aware calls go to a TimeAwareImpl
 * built on the same core object.
 */
package com.sytenix.mapping.layers

import com.sytenix.arcgisservices.TimeAware
import com.sytenix.arcgisservices.TimeAwareImpl
import com.sytenix.internal.jni.CoreRasterLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A layer that draws a raster.
 */
public class RasterLayer internal constructor(
    internal val coreRasterLayer: CoreRasterLayer,
    addToCache: Boolean
) : ImageAdjustmentLayer(coreRasterLayer), TimeAware by TimeAwareImpl(coreRasterLayer) {

    init {
        if (addToCache) {
            Factory.cache(coreRasterLayer, this)
        }
    }

    override fun clone(): RasterLayer {
        // The cast fails unless the core clone is a CoreRasterLayer; !! throws if the factory
        // returns null.
        return Factory.convertToPublic(coreRasterLayer.clone() as CoreRasterLayer)!!
    }

    internal object Factory : WrapperCachingFactory<CoreRasterLayer, RasterLayer>(::RasterLayer)
}
