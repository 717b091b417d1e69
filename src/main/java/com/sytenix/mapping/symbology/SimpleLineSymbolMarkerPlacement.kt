package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSimpleLineSymbolMarkerPlacement

/**
 * Represents the locations where markers can be placed on a SimpleLineSymbol.
 */
public sealed class SimpleLineSymbolMarkerPlacement(
  internal val coreSimpleLineSymbolMarkerPlacement: CoreSimpleLineSymbolMarkerPlacement
) {

  /**
   * A SimpleLineSymbolMarkerPlacement that places markers at the begin points of the line.
   */
  public object Begin : SimpleLineSymbolMarkerPlacement(
    coreSimpleLineSymbolMarkerPlacement = CoreSimpleLineSymbolMarkerPlacement.BEGIN
  )

  /**
   * A SimpleLineSymbolMarkerPlacement that places markers at the begin and end points of the line.
   */
  public object BeginAndEnd : SimpleLineSymbolMarkerPlacement(
    coreSimpleLineSymbolMarkerPlacement = CoreSimpleLineSymbolMarkerPlacement.BEGINANDEND
  )

  /**
   * A SimpleLineSymbolMarkerPlacement which places markers at the end points of the line.
   */
  public object End : SimpleLineSymbolMarkerPlacement(
    coreSimpleLineSymbolMarkerPlacement = CoreSimpleLineSymbolMarkerPlacement.END
  )

  /** Factory for creating SimpleLineSymbolMarkerPlacement from a CoreSimpleLineSymbolMarkerPlacement.
   */
  public object Factory {

    /**
     * Each core placement maps to one singleton. The branch order differs from the declaration
     * order, but each branch matches one value, so order has no effect. Unmapped values throw
     * IllegalArgumentException. End is the default used by the SimpleLineSymbol constructor.
     */
    public fun convertToPublic(coreSimpleLineSymbolMarkerPlacement: CoreSimpleLineSymbolMarkerPlacement):
      SimpleLineSymbolMarkerPlacement = when (coreSimpleLineSymbolMarkerPlacement) {
      CoreSimpleLineSymbolMarkerPlacement.BEGIN -> Begin
      CoreSimpleLineSymbolMarkerPlacement.END -> End
      CoreSimpleLineSymbolMarkerPlacement.BEGINANDEND -> BeginAndEnd
      else -> throw IllegalArgumentException(
        "Could not convert internal CoreSimpleLineSymbolMarkerPlacement enum value to public type."
      )
    }
  }
}
