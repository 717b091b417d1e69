/*
 * Exposes a core vector tile style's source URI and version, reading both from the core object on
 * every access with no caching.
 */
package com.sytenix.mapping.layers.vectortiles

import com.sytenix.internal.jni.CoreVectorTileStyle
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A style information of a vector tile layer.
 */
public class VectorTileStyle internal constructor(internal val coreVectorTileStyle: CoreVectorTileStyle) {

  /**
   * The style json source Uri for the vector tile style.
   */
  public val sourceUri: String
    get() = coreVectorTileStyle.sourceURI

  /**
   * The version of the vector tile style.
   */
  public val version: String
    get() = coreVectorTileStyle.version

  /**
   * Internal factory used by VectorTileSourceInfo.defaultStyle, through convertToPublic, to wrap
   * core styles.
   */
  internal object Factory : WrappingFactory<CoreVectorTileStyle, VectorTileStyle>(::VectorTileStyle)
}
