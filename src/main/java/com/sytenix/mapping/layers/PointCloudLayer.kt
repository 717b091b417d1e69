/*
 * Wraps a core point cloud layer, built from a URI or an item. Both public constructors register
 * the new wrapper in the factory cache. altitudeOffset and uri pass straight through to the core
 * layer. altitudeUnit keeps a cached LinearUnit wrapper, which its setter updates together with
 * the core value. clone wraps a cloned core layer through the same factory.
 */
package com.sytenix.mapping.layers

import com.sytenix.geometry.LinearUnit
import com.sytenix.internal.jni.CorePointCloudLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.Item

/**
 * The point cloud layer can be used to display point cloud data.
 */
public class PointCloudLayer internal constructor(internal val corePointCloudLayer: CorePointCloudLayer, addToCache: Boolean) : Layer(
    corePointCloudLayer
) {
    init {
        if (addToCache) {
            Factory.cache(corePointCloudLayer, this)
        }
    }

    /**
     * Constructs a point cloud layer from a URI.
     */
    public constructor(uri: String) : this(CorePointCloudLayer(uri), true)

    /**
     * Offset value in units of [altitudeUnit].
     */
    public var altitudeOffset: Double
        get() = corePointCloudLayer.altitudeOffset
        set(value) {
            corePointCloudLayer.altitudeOffset = value
        }

    /**
     * Cached altitude unit wrapper: null until the first read or write of altitudeUnit.
     */
    private var _altitudeUnit: LinearUnit? = null

    /**
     *  Altitude unit of the point cloud data.
     */
    internal var altitudeUnit: LinearUnit
        get() = _altitudeUnit
            ?: LinearUnit.Factory.convertToPublic(corePointCloudLayer.altitudeUnit)!!.also {
                _altitudeUnit = it
            }
        set(value) {
            // The cache and the core are both updated, so a later read returns this same object
            // without converting again.
            _altitudeUnit = value
            corePointCloudLayer.altitudeUnit = value.coreLinearUnit
        }

    /**
     * Point cloud layer URI.
     */
    public var uri: String?
        get() = corePointCloudLayer.uri
        set(value) {
            corePointCloudLayer.uri = value
        }

    /**
     * Construct a point cloud layer from an item.
     *
     * @param item The item used to create the point cloud layer.
     *
     */
    public constructor(item: Item) : this(CorePointCloudLayer(item.coreItem), true) {
        // This runs after the primary constructor has created the core layer from item.coreItem,
        // and it stores the caller's Item in the inherited _item field.
        _item = item
    }

    override fun clone(): PointCloudLayer {
        // The core clone is cast to CorePointCloudLayer before conversion, and the !! fails on a
        // null conversion result.
        return Factory.convertToPublic(corePointCloudLayer.clone() as CorePointCloudLayer)!!
    }

    internal object Factory :
        WrapperCachingFactory<CorePointCloudLayer, PointCloudLayer>(::PointCloudLayer)

}
