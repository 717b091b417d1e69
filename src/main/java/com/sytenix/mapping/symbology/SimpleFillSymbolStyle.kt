package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSimpleFillSymbolStyle

/**
 * Represents the supported SimpleFillSymbolStyles used with a [SimpleFillSymbol].
 */
public sealed class SimpleFillSymbolStyle(
  internal val coreSimpleFillSymbolStyle: CoreSimpleFillSymbolStyle) {

  /**
   * Fill with north-west to south-east stripes.
   */
  public object BackwardDiagonal : SimpleFillSymbolStyle(
    coreSimpleFillSymbolStyle = CoreSimpleFillSymbolStyle.BACKWARDDIAGONAL
  )

  /**
   * Fill with cross-hatched (horizontal and vertical) lines.
   */
  public object Cross : SimpleFillSymbolStyle(
    coreSimpleFillSymbolStyle = CoreSimpleFillSymbolStyle.CROSS
  )

  /**
   * Fill with crosshatched (+45 and -45 degrees) lines.
   */
  public object DiagonalCross : SimpleFillSymbolStyle(
    coreSimpleFillSymbolStyle = CoreSimpleFillSymbolStyle.DIAGONALCROSS
  )

  /**
   * Fill with north-east to south-west stripes.
   */
  public object ForwardDiagonal : SimpleFillSymbolStyle(
    coreSimpleFillSymbolStyle = CoreSimpleFillSymbolStyle.FORWARDDIAGONAL
  )

  /**
   * Fill with horizontal lines.
   */
  public object Horizontal : SimpleFillSymbolStyle(
    coreSimpleFillSymbolStyle = CoreSimpleFillSymbolStyle.HORIZONTAL
  )

  /**
   * Clear the fill, so nothing is rendered.
   */
  public object Null : SimpleFillSymbolStyle(
    coreSimpleFillSymbolStyle = CoreSimpleFillSymbolStyle.NULL
  )

  /**
   * Fill solidly.
   */
  public object Solid : SimpleFillSymbolStyle(
    coreSimpleFillSymbolStyle = CoreSimpleFillSymbolStyle.SOLID
  )

  /**
   * Fill with vertical lines.
   */
  public object Vertical : SimpleFillSymbolStyle(
    coreSimpleFillSymbolStyle = CoreSimpleFillSymbolStyle.VERTICAL
  )

  /** Factory for creating SimpleFillSymbolStyles from a CoreSimpleFillSymbolStyle.
   */
  public object Factory {

    /**
     * Maps each core value to its singleton object, so callers can compare results by identity.
     * Any core value without a branch here throws IllegalArgumentException instead of returning a
     * default. A new style must be added both as an object above and as a branch here, or
     * converting it will throw.
     */
    public fun convertToPublic(coreSimpleFillSymbolStyle: CoreSimpleFillSymbolStyle):
      SimpleFillSymbolStyle = when (coreSimpleFillSymbolStyle) {
      CoreSimpleFillSymbolStyle.BACKWARDDIAGONAL -> BackwardDiagonal
      CoreSimpleFillSymbolStyle.CROSS -> Cross
      CoreSimpleFillSymbolStyle.DIAGONALCROSS -> DiagonalCross
      CoreSimpleFillSymbolStyle.FORWARDDIAGONAL -> ForwardDiagonal
      CoreSimpleFillSymbolStyle.HORIZONTAL -> Horizontal
      // Null maps to the style that renders no fill. It is a real value, not a Kotlin null.
      CoreSimpleFillSymbolStyle.NULL -> Null
      CoreSimpleFillSymbolStyle.SOLID -> Solid
      CoreSimpleFillSymbolStyle.VERTICAL -> Vertical
      else -> throw IllegalArgumentException(
        "Could not convert internal CoreSimpleFillSymbolStyle enum value to public type."
      )
    }
  }
}
