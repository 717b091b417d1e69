/*
 * Wraps each native sublayer type value in one public singleton of a sealed class, so callers can
 * branch on sublayer kinds with an exhaustive `when`. Each object keeps its native value in an
 * internal property, and the Factory turns a native value back into the matching object.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreArcGISMapServiceSublayerType

/**
 * The sublayer's type.
 */
public sealed class ArcGISMapServiceSublayerType private constructor(
  internal val coreArcGISMapServiceSublayerType: CoreArcGISMapServiceSublayerType
) {

  /**
   * Sublayer of type feature layer.
   */
  public object FeatureLayer : ArcGISMapServiceSublayerType(CoreArcGISMapServiceSublayerType.FEATURELAYER)

  /**
   * Sublayer of type table.
   */
  public object Table : ArcGISMapServiceSublayerType(CoreArcGISMapServiceSublayerType.TABLE)

  /**
   * Sublayer of type group layer.
   */
  public object GroupLayer : ArcGISMapServiceSublayerType(CoreArcGISMapServiceSublayerType.GROUPLAYER)

  /**
   * Sublayer of type raster layer.
   */
  public object RasterLayer : ArcGISMapServiceSublayerType(CoreArcGISMapServiceSublayerType.RASTERLAYER)

  /**
   * Sublayer of type network analysis layer.
   */
  public object NetworkAnalysisLayer : ArcGISMapServiceSublayerType(
    CoreArcGISMapServiceSublayerType.NETWORKANALYSISLAYER
  )

  /**
   * Sublayer of unknown type.
   */
  public object Unknown : ArcGISMapServiceSublayerType(CoreArcGISMapServiceSublayerType.UNKNOWN)

  /**
   * ArcGISMapServiceSublayerInfo.sublayerType calls this converter on every read without caching,
   * which costs nothing extra because each result is an existing singleton.
   */
  public object Factory {
    public fun convertToPublic(
      coreArcGISMapServiceSublayerType: CoreArcGISMapServiceSublayerType
    ): ArcGISMapServiceSublayerType {
      // Any native value not listed falls to the else branch and throws IllegalArgumentException
      // instead of mapping to Unknown, so a new native value needs its own object and branch here.
      return when (coreArcGISMapServiceSublayerType) {
        CoreArcGISMapServiceSublayerType.FEATURELAYER -> FeatureLayer
        CoreArcGISMapServiceSublayerType.TABLE -> Table
        CoreArcGISMapServiceSublayerType.GROUPLAYER -> GroupLayer
        CoreArcGISMapServiceSublayerType.RASTERLAYER -> RasterLayer
        CoreArcGISMapServiceSublayerType.NETWORKANALYSISLAYER -> NetworkAnalysisLayer
        CoreArcGISMapServiceSublayerType.UNKNOWN -> Unknown
        else -> throw IllegalArgumentException("Could not convert internal CoreArcGISMapServiceSublayerType enum value to public type.")
      }
    }
  }
}
