/*
 * Mirrors each core elevation-source type as a singleton public object that keeps its core value,
 * and the nested Factory maps core values back to these singletons.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreElevationSourceType

/** An enumeration of elevation source types.
 */
public sealed class ElevationSourceType(
  internal val coreElevationSourceType: CoreElevationSourceType
) {

  /** Unknown.
   */
  public object Unknown : ElevationSourceType(CoreElevationSourceType.UNKNOWN)

  /** [ArcGISTiledElevationSource].
   */
  public object ArcGISTiledElevationSource : ElevationSourceType(CoreElevationSourceType.ARCGISTILEDELEVATIONSOURCE)

  /** [RasterElevationSource].
   */
  public object RasterElevationSource : ElevationSourceType(
    CoreElevationSourceType.RASTERELEVATIONSOURCE)

  internal object Factory {
    /**
     * Each known core value returns the same object instance, so identity comparison works; any
     * core value not listed here throws IllegalArgumentException instead of falling back to
     * Unknown.
     */
    internal fun convertToPublic(coreElevationSourceType: CoreElevationSourceType): ElevationSourceType =
      when (coreElevationSourceType) {
        CoreElevationSourceType.UNKNOWN -> Unknown
        CoreElevationSourceType.ARCGISTILEDELEVATIONSOURCE -> ArcGISTiledElevationSource
        CoreElevationSourceType.RASTERELEVATIONSOURCE -> RasterElevationSource
        else -> throw IllegalArgumentException("Could not convert internal CoreElevationSourceType enum value to public type.")
      }
  }
}
