/*
 * Wraps a core image service raster; the same core object is held here and handed to the Raster
 * base, so both refer to one object.
 */
package com.sytenix.raster

import com.sytenix.internal.jni.CoreImageServiceRaster
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A raster read from a image service.
 */
public class ImageServiceRaster internal constructor(internal val coreImageServiceRaster: CoreImageServiceRaster) : Raster(coreImageServiceRaster) {

    internal object Factory : WrappingFactory<CoreImageServiceRaster, ImageServiceRaster>(::ImageServiceRaster)
}

