package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreSublayerSource
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The source of the data of a map image sublayer.
 */
public class SublayerSource internal constructor(internal val coreSublayerSource: CoreSublayerSource) {

    internal object Factory : WrappingFactory<CoreSublayerSource, SublayerSource>(::SublayerSource)
}
