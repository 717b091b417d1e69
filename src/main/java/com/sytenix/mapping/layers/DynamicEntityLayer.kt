/*
 * Public layer over a core dynamic entity layer. Construction registers the wrapper in the
 * Factory's cache when addToCache is set. The data source is rewrapped on each read. clone copies
 * the core layer and fetches that copy's wrapper from the Factory.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreDynamicEntityLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.realtime.DynamicEntityDataSource

/**
 * A layer that shows the dynamic entities of a data source.
 */
public class DynamicEntityLayer internal constructor(
    internal val coreDynamicEntityLayer: CoreDynamicEntityLayer,
    addToCache: Boolean
) : Layer(coreDynamicEntityLayer) {

    init {
        if (addToCache) {
            Factory.cache(coreDynamicEntityLayer, this)
        }
    }

    /**
     * The data source of the dynamic entities.
     */
    public val dataSource: DynamicEntityDataSource
        get() = DynamicEntityDataSource.Factory.convertToPublic(coreDynamicEntityLayer.dataSource)!!

    override fun clone(): DynamicEntityLayer {
        // The !! means that a null wrapper from the Factory surfaces as a NullPointerException.
        return Factory.convertToPublic(coreDynamicEntityLayer.clone() as CoreDynamicEntityLayer)!!
    }

    internal object Factory : WrapperCachingFactory<CoreDynamicEntityLayer, DynamicEntityLayer>(::DynamicEntityLayer)
}
