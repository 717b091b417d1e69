package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreImageAdjustmentLayer

/**
 * A layer that draws images: tiled layers, map image layers, raster and WMS layers.
 */
public sealed class ImageAdjustmentLayer(
    internal val coreImageAdjustmentLayer: CoreImageAdjustmentLayer
) : Layer(coreImageAdjustmentLayer) {

    internal object Factory : ImageAdjustmentLayerFactory()
}
