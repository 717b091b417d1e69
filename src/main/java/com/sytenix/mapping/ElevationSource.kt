package com.sytenix.mapping

import com.sytenix.internal.jni.CoreElevationSource

/**
 * The base class of the sources of elevation data of a scene's surface.
 */
public sealed class ElevationSource(internal val coreElevationSource: CoreElevationSource) {

    internal object Factory : ElevationSourceFactory()
}
