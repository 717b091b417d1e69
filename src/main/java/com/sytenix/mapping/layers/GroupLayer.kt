package com.sytenix.mapping.layers

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGroupLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A layer that holds other layers and shows or hides them together.
 */
public class GroupLayer internal constructor(internal val coreGroupLayer: CoreGroupLayer, addToCache: Boolean) :
    Layer(coreGroupLayer) {

    init {
        if (addToCache) {
            Factory.cache(coreGroupLayer, this)
        }
    }

    /**
     * An empty group layer.
     */
    public constructor() : this(CoreGroupLayer(), true)

    /**
     * The layers of the group, first drawn first.
     */
    public val layers: MutableList<Layer>
        get() = _layers ?: coreGroupLayer.layers.convertToPublic<Layer>().also { _layers = it }

    private var _layers: MutableListImpl<Layer>? = null

    override fun clone(): GroupLayer = Factory.convertToPublic(coreGroupLayer.clone() as CoreGroupLayer)!!

    internal object Factory : WrapperCachingFactory<CoreGroupLayer, GroupLayer>(::GroupLayer)
}
