/*
 * Wraps a core raster elevation source as a public ElevationSource subclass, keeping the typed
 * core object.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreRasterElevationSource
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An elevation source from raster files.
 */
public class RasterElevationSource internal constructor(
    internal val coreRasterElevationSource: CoreRasterElevationSource
) : ElevationSource(coreRasterElevationSource) {

    internal object Factory :
        WrappingFactory<CoreRasterElevationSource, RasterElevationSource>(::RasterElevationSource)
}
