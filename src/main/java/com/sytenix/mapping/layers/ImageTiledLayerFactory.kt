/*
 * Turns a core image tiled layer into its public wrapper by switching on the layer's reported
 * objectType. It covers seven tiled types and hands each to the factory of its concrete class. A
 * null input or any other type gives null.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreArcGISTiledLayer
import com.sytenix.internal.jni.CoreBingMapsLayer
import com.sytenix.internal.jni.CoreImageTiledLayer
import com.sytenix.internal.jni.CoreLayerType
import com.sytenix.internal.jni.CoreOpenStreetMapLayer
import com.sytenix.internal.jni.CoreServiceImageTiledLayer
import com.sytenix.internal.jni.CoreWMTSLayer
import com.sytenix.internal.jni.CoreWebTiledLayer
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * The static factory which creates an [ImageTiledLayer] from a [CoreImageTiledLayer] object.
 */
internal open class ImageTiledLayerFactory : ArcGISFactory<CoreImageTiledLayer, ImageTiledLayer>() {

    /**
     * Only tiled types are handled here. ARCGISMAPIMAGELAYER, RASTERLAYER and WMSLAYER, which
     * ImageAdjustmentLayerFactory does cover, fall to the else branch and yield null.
     */
    override fun convertToPublic(coreObject: CoreImageTiledLayer?): ImageTiledLayer? {
        var imageTiledLayer: ImageTiledLayer? = null
        if (coreObject != null) {
            when (coreObject.objectType) {
                // As in the sibling factory, each cast branch applies !!, so a null from the
                // delegated factory throws NullPointerException rather than being returned.
                CoreLayerType.ARCGISTILEDLAYER -> {
                    imageTiledLayer = ArcGISTiledLayer.Factory.convertToPublic(
                        coreObject as CoreArcGISTiledLayer?
                    )!!
                }

                CoreLayerType.BINGMAPSLAYER -> {
                    imageTiledLayer = BingMapsLayer.Factory.convertToPublic(
                        coreObject as CoreBingMapsLayer?
                    )!!
                }

                // Unlike the other branches, this one has no cast and no !!.
                // CustomTiledLayer.Factory gets the object as it is, and a null from it passes
                // straight through as the result.
                CoreLayerType.IMAGETILEDLAYER -> {
                    imageTiledLayer = CustomTiledLayer.Factory.convertToPublic(coreObject)
                }

                CoreLayerType.OPENSTREETMAPLAYER -> {
                    imageTiledLayer = OpenStreetMapLayer.Factory.convertToPublic(
                        coreObject as CoreOpenStreetMapLayer?
                    )!!
                }

                CoreLayerType.SERVICEIMAGETILEDLAYER -> {
                    imageTiledLayer = ServiceImageTiledLayer.Factory.convertToPublic(
                        coreObject as CoreServiceImageTiledLayer?
                    )!!
                }

                CoreLayerType.WEBTILEDLAYER -> {
                    imageTiledLayer = WebTiledLayer.Factory.convertToPublic(
                        coreObject as CoreWebTiledLayer?
                    )!!
                }

                CoreLayerType.WMTSLAYER -> {
                    imageTiledLayer = WmtsLayer.Factory.convertToPublic(
                        coreObject as CoreWMTSLayer?
                    )!!
                }

                else -> {}
            }
        }
        // Null for a null input, for an unlisted type, or when the IMAGETILEDLAYER branch returned
        // null.
        return imageTiledLayer
    }

}
