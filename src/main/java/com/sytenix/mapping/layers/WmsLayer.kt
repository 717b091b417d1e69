/*
 * Wraps a core WMS layer as an image adjustment layer; time-aware calls go to a TimeAwareImpl
 * built on the same core object.
 */
package com.sytenix.mapping.layers

import com.sytenix.arcgisservices.TimeAware
import com.sytenix.arcgisservices.TimeAwareImpl
import com.sytenix.internal.jni.CoreWMSLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A layer of a WMS service.
 */
public class WmsLayer internal constructor(
    internal val coreWmsLayer: CoreWMSLayer,
    addToCache: Boolean
) : ImageAdjustmentLayer(coreWmsLayer), TimeAware by TimeAwareImpl(coreWmsLayer) {

    init {
        if (addToCache) {
            Factory.cache(coreWmsLayer, this)
        }
    }

    override fun clone(): WmsLayer {
        // The cast fails unless the core clone is a CoreWMSLayer; !! throws on a null wrapper.
        return Factory.convertToPublic(coreWmsLayer.clone() as CoreWMSLayer)!!
    }

    internal object Factory : WrapperCachingFactory<CoreWMSLayer, WmsLayer>(::WmsLayer)
}
