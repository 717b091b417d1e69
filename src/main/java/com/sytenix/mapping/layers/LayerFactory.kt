/*
 * Turns a core layer into its public wrapper. The layer type that the core object reports picks
 * the public factory, and the object is cast to the core class that type implies, so the type and
 * the class must agree.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreArcGISMapImageLayer
import com.sytenix.internal.jni.CoreFeatureLayer
import com.sytenix.internal.jni.CoreGroupLayer
import com.sytenix.internal.jni.CoreImageAdjustmentLayer
import com.sytenix.internal.jni.CoreLayer
import com.sytenix.internal.jni.CoreLayerType
import com.sytenix.internal.jni.CoreOpenStreetMapLayer
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Wraps a core layer in the public class of its layer type; layer types without a public class
 * here give null.
 */
internal open class LayerFactory : ArcGISFactory<CoreLayer, Layer>() {
    override fun convertToPublic(coreObject: CoreLayer?): Layer? =
        when (coreObject?.objectType) {
            CoreLayerType.FEATURELAYER -> FeatureLayer.Factory.convertToPublic(coreObject as CoreFeatureLayer)
            CoreLayerType.GROUPLAYER -> GroupLayer.Factory.convertToPublic(coreObject as CoreGroupLayer)
            CoreLayerType.ARCGISMAPIMAGELAYER -> ArcGISMapImageLayer.Factory.convertToPublic(coreObject as CoreArcGISMapImageLayer)
            CoreLayerType.OPENSTREETMAPLAYER -> OpenStreetMapLayer.Factory.convertToPublic(coreObject as CoreOpenStreetMapLayer)
            // These three types share the ImageAdjustmentLayer factory.
            CoreLayerType.RASTERLAYER, CoreLayerType.SERVICEIMAGETILEDLAYER, CoreLayerType.WEBTILEDLAYER ->
                ImageAdjustmentLayer.Factory.convertToPublic(coreObject as CoreImageAdjustmentLayer)
            else -> null
        }
}
