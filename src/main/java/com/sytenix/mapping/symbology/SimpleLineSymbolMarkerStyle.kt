package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSimpleLineSymbolMarkerStyle

/**
 * Represents the supported SimpleLineSymbolMarkerStyles used with a [SimpleLineSymbol].
 */
public sealed class SimpleLineSymbolMarkerStyle(
  internal val coreSimpleLineSymbolMarkerStyle: CoreSimpleLineSymbolMarkerStyle
) {

  /**
   * The markers will be rendered as default arrows.
   */
  public object Arrow : SimpleLineSymbolMarkerStyle(
    coreSimpleLineSymbolMarkerStyle = CoreSimpleLineSymbolMarkerStyle.ARROW
  )

  /**
   * No markers are rendered.
   */
  public object None : SimpleLineSymbolMarkerStyle(
    coreSimpleLineSymbolMarkerStyle = CoreSimpleLineSymbolMarkerStyle.NONE
  )

  /** Factory for creating SimpleLineSymbolMarkerStyle from a CoreSimpleLineSymbolMarkerStyle.
   */
  public object Factory {

    /**
     * Only NONE and ARROW are mapped. Any other core marker style throws IllegalArgumentException,
     * and so would SimpleLineSymbol.markerStyle when it reads such a value.
     */
    public fun convertToPublic(coreSimpleLineSymbolMarkerStyle: CoreSimpleLineSymbolMarkerStyle):
      SimpleLineSymbolMarkerStyle = when (coreSimpleLineSymbolMarkerStyle) {
      CoreSimpleLineSymbolMarkerStyle.NONE -> None
      CoreSimpleLineSymbolMarkerStyle.ARROW -> Arrow
      else -> throw IllegalArgumentException(
        "Could not convert internal CoreSimpleLineSymbolMarkerStyle enum value to public type."
      )
    }
  }
}
