/*
 * Turns a core image-adjustment layer into its public wrapper. It reads the layer's reported
 * objectType and hands the object to the factory of the concrete layer type that matches it. Each
 * branch first downcasts to that type's core class. A null input or an unlisted type gives null.
 * The IMAGETILEDLAYER case goes through ImageTiledLayer.Factory, which does a second dispatch of
 * its own.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreArcGISMapImageLayer
import com.sytenix.internal.jni.CoreArcGISTiledLayer
import com.sytenix.internal.jni.CoreBingMapsLayer
import com.sytenix.internal.jni.CoreImageAdjustmentLayer
import com.sytenix.internal.jni.CoreImageTiledLayer
import com.sytenix.internal.jni.CoreLayerType
import com.sytenix.internal.jni.CoreOpenStreetMapLayer
import com.sytenix.internal.jni.CoreRasterLayer
import com.sytenix.internal.jni.CoreServiceImageTiledLayer
import com.sytenix.internal.jni.CoreWMSLayer
import com.sytenix.internal.jni.CoreWMTSLayer
import com.sytenix.internal.jni.CoreWebTiledLayer
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * The static factory which creates an [ImageAdjustmentLayer] from a [CoreImageAdjustmentLayer] object.
 */
internal open class ImageAdjustmentLayerFactory :
    ArcGISFactory<CoreImageAdjustmentLayer, ImageAdjustmentLayer>() {

    /**
     * Returns null both for a null argument and for any objectType outside the ten listed cases,
     * so a caller cannot tell these two cases apart from the result alone.
     */
    override fun convertToPublic(coreObject: CoreImageAdjustmentLayer?): ImageAdjustmentLayer? {
        var imageAdjustmentLayer: ImageAdjustmentLayer? = null
        if (coreObject != null) {
            // Dispatch uses the type the core object reports, not its Kotlin class. Each branch
            // casts to the matching core class, so if the reported type and the real class
            // disagree, the cast throws ClassCastException.
            when (coreObject.objectType) {
                CoreLayerType.ARCGISMAPIMAGELAYER -> {
                    // The !! turns a null from the delegated factory into a NullPointerException
                    // instead of a null return. The same holds for every branch in this when.
                    imageAdjustmentLayer = ArcGISMapImageLayer.Factory.convertToPublic(
                        coreObject as CoreArcGISMapImageLayer?
                    )!!
                }

                CoreLayerType.ARCGISTILEDLAYER -> {
                    imageAdjustmentLayer = ArcGISTiledLayer.Factory.convertToPublic(
                        coreObject as CoreArcGISTiledLayer?
                    )!!
                }

                CoreLayerType.BINGMAPSLAYER -> {
                    imageAdjustmentLayer = BingMapsLayer.Factory.convertToPublic(
                        coreObject as CoreBingMapsLayer?
                    )!!
                }

                // This type goes through ImageTiledLayer.Factory, which sends IMAGETILEDLAYER on
                // to CustomTiledLayer.Factory. That makes two dispatch hops, and the result then
                // passes through this branch's !!.
                CoreLayerType.IMAGETILEDLAYER -> {
                    imageAdjustmentLayer = ImageTiledLayer.Factory.convertToPublic(
                        coreObject as CoreImageTiledLayer?
                    )!!
                }

                CoreLayerType.OPENSTREETMAPLAYER -> {
                    imageAdjustmentLayer = OpenStreetMapLayer.Factory.convertToPublic(
                        coreObject as CoreOpenStreetMapLayer?
                    )!!
                }

                CoreLayerType.RASTERLAYER -> {
                    imageAdjustmentLayer = RasterLayer.Factory.convertToPublic(
                        coreObject as CoreRasterLayer?
                    )!!
                }

                CoreLayerType.SERVICEIMAGETILEDLAYER -> {
                    imageAdjustmentLayer = ServiceImageTiledLayer.Factory.convertToPublic(
                        coreObject as CoreServiceImageTiledLayer?
                    )!!
                }

                CoreLayerType.WEBTILEDLAYER -> {
                    imageAdjustmentLayer = WebTiledLayer.Factory.convertToPublic(
                        coreObject as CoreWebTiledLayer?
                    )!!
                }

                CoreLayerType.WMSLAYER -> {
                    imageAdjustmentLayer = WmsLayer.Factory.convertToPublic(
                        coreObject as CoreWMSLayer?
                    )!!
                }

                CoreLayerType.WMTSLAYER -> {
                    imageAdjustmentLayer = WmtsLayer.Factory.convertToPublic(
                        coreObject as CoreWMTSLayer?
                    )!!
                }

                else -> {}
            }
        }
        // Stays null when the input was null or its type matched no branch.
        return imageAdjustmentLayer
    }

}
