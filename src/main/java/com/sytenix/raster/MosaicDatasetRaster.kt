/*
 * Wraps a core mosaic dataset raster, holding it here and passing the same object to the Raster
 * base.
 */
package com.sytenix.raster

import com.sytenix.internal.jni.CoreMosaicDatasetRaster
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A raster read from a mosaic dataset.
 */
public class MosaicDatasetRaster internal constructor(internal val coreMosaicDatasetRaster: CoreMosaicDatasetRaster) : Raster(coreMosaicDatasetRaster) {

    /**
     * Makes wrappers from core objects through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreMosaicDatasetRaster, MosaicDatasetRaster>(::MosaicDatasetRaster)
}

