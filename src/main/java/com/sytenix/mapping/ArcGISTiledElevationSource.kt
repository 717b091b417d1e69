/*
 * Wraps a core tiled elevation source as a subtype of ElevationSource, passing the same core
 * object up to the base class; Factory builds wrappers through the internal constructor.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreArcGISTiledElevationSource
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An elevation source from a tiled elevation service.
 */
public class ArcGISTiledElevationSource internal constructor(
    internal val coreArcGISTiledElevationSource: CoreArcGISTiledElevationSource
) : ElevationSource(coreArcGISTiledElevationSource) {

    internal object Factory :
        WrappingFactory<CoreArcGISTiledElevationSource, ArcGISTiledElevationSource>(::ArcGISTiledElevationSource)
}
