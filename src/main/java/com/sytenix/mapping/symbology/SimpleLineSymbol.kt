package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.jni.CoreSimpleLineSymbol
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * SimpleLineSymbol inherits from [LineSymbol] and provides either a solid line or a dashed
 * line with embedded markers to help mark the direction of the line.
 *
 * @property style Specifies the SimpleLineSymbol style.
 * @property markerStyle Specifies the SimpleLineSymbol marker style.
 * @property markerPlacement Specifies the SimpleLineSymbol marker placement.
 **/
public class SimpleLineSymbol(
  internal val coreSimpleLineSymbol: CoreSimpleLineSymbol,
  addToCache: Boolean
) : LineSymbol(coreSimpleLineSymbol) {

  /**
   * Only when addToCache is true is this wrapper registered with Factory against its core object.
   * The public constructor always passes true, so every symbol a caller builds is registered.
   */
  init { if (addToCache) Factory.cache(coreSimpleLineSymbol, this) }

  /**
   * Creates a SimpleLineSymbol. All parameters are optional.
   *
   * @param style Specifies the SimpleLineSymbol style. Defaults to [SimpleLineSymbolStyle.Solid].
   * @param color Specifies the SimpleLineSymbol color. Defaults to [Color.white].
   * @param width Specifies the SimpleLineSymbol width in display units. Defaults to 1.0.
   * @param markerStyle Specifies the SimpleLineSymbol marker style. Defaults to [SimpleLineSymbolMarkerStyle.None].
   * @param markerPlacement Specifies the SimpleLineSymbol marker placement. Defaults to [SimpleLineSymbolMarkerPlacement.End].
   */
  public constructor(
    style: SimpleLineSymbolStyle = SimpleLineSymbolStyle.Solid,
    color: Color = Color.white,
    width: Float = 1.0f,
    markerStyle: SimpleLineSymbolMarkerStyle = SimpleLineSymbolMarkerStyle.None,
    markerPlacement: SimpleLineSymbolMarkerPlacement = SimpleLineSymbolMarkerPlacement.End
  ) : this(
    coreSimpleLineSymbol = CoreSimpleLineSymbol(
      style.coreSimpleLineSymbolStyle,
      color.coreColor,
      width,
      markerStyle.coreSimpleLineSymbolMarkerStyle,
      markerPlacement.coreSimpleLineSymbolMarkerPlacement
    ),
    addToCache = true
  )

  /**
   * Returns a copy of this SimpleLineSymbol.
   */
  override fun clone(): SimpleLineSymbol {
    // Clones the core object and wraps the copy through Factory, so the result is a separate
    // SimpleLineSymbol. The cast throws ClassCastException if the core clone is another type, and
    // the !! throws NullPointerException if the factory yields null.
    return Factory.convertToPublic(coreSimpleLineSymbol.clone() as CoreSimpleLineSymbol)!!
  }

  /**
   * Compares this object with another [Any] object to determine whether the given object is
   * equal to this SimpleLineSymbol. The comparison checks several [Symbol] properties for this object
   * against those properties on the other object, and returns true only if all the properties of
   * both objects are the same.
   */
  override fun equals(other: Any?): Boolean =
    (other != null && other is SimpleLineSymbol) && (coreSimpleLineSymbol == other.coreSimpleLineSymbol)

  /**
   * No value is stored in the wrapper; every get and set goes straight to the core symbol. If the
   * core holds a placement with no public mapping, the getter throws IllegalArgumentException.
   */
  public var markerPlacement: SimpleLineSymbolMarkerPlacement
    get() = SimpleLineSymbolMarkerPlacement.Factory
      .convertToPublic(coreSimpleLineSymbol.markerPlacement)
    set(value) { coreSimpleLineSymbol.markerPlacement = value.coreSimpleLineSymbolMarkerPlacement }

  /**
   * Reads and writes pass through to the core symbol. An unmapped core marker style makes the
   * getter throw IllegalArgumentException.
   */
  public var markerStyle: SimpleLineSymbolMarkerStyle
    get() = SimpleLineSymbolMarkerStyle.Factory
      .convertToPublic(coreSimpleLineSymbol.markerStyle)
    set(value) { coreSimpleLineSymbol.markerStyle = value.coreSimpleLineSymbolMarkerStyle }

  /**
   * Reads and writes pass through to the core symbol, so changes made through another wrapper of
   * the same core object show here too.
   */
  public var style: SimpleLineSymbolStyle
    get() = SimpleLineSymbolStyle.Factory.convertToPublic(coreSimpleLineSymbol.style)
    set(value) { coreSimpleLineSymbol.style = value.coreSimpleLineSymbolStyle }

  /** Returns a MultilayerPolylineSymbol that results from applying visual effects.
    */
    public fun toMultilayerSymbol(): MultilayerPolylineSymbol {
      // The !! throws NullPointerException if the factory returns null for the converted symbol.
      return MultilayerPolylineSymbol.Factory.convertToPublic(coreSimpleLineSymbol.toMultilayerSymbol())!!
    }


  /** Factory that creates a SimpleLineSymbol from a [CoreSimpleLineSymbol].
   */
  public object Factory : WrapperCachingFactory<CoreSimpleLineSymbol, SimpleLineSymbol>(::SimpleLineSymbol)
}
