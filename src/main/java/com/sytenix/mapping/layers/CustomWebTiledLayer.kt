package com.sytenix.mapping.layers

import com.sytenix.geometry.Envelope
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreWebTiledLayer
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A custom web tiled layer. See [WebTiledLayer] for more information.
 */
class CustomWebTiledLayer(coreWebTiledLayer: CoreWebTiledLayer, addToCache: Boolean) : WebTiledLayer(coreWebTiledLayer) {

    /**
     * Creates a custom web tiled layer
     * @param urlTemplate Represents the URL template for the web tiled layer
     * @param subDomains List of subdomains that can be used in the [urlTemplate]
     * @param tileInfo Information about the layer's web tiles
     * @param fullExtent Represents the full extent of the current set of contents for which the service or table is authoritative
     */
    constructor(urlTemplate:String, subDomains:List<String>, tileInfo: TileInfo, fullExtent:Envelope): this(
        CoreWebTiledLayer(urlTemplate, subDomains.createCoreVector(CoreElementType.STRING),
            tileInfo.coreTileInfo, fullExtent.coreEnvelope), true)

    /**
     * Registers this wrapper against its core layer so that later conversions of that core object
     * return this instance instead of a new wrapper.
     */
    init {
        if (addToCache) {
            Factory.cache(coreWebTiledLayer, this)
        }
    }

    /**
     * Builds wrappers through the two-argument primary constructor, so core web tiled layers map
     * back to CustomWebTiledLayer.
     */
    object Factory : WrapperCachingFactory<CoreWebTiledLayer, CustomWebTiledLayer>(::CustomWebTiledLayer)


}
