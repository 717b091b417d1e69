/*
 * Maps a core elevation source to its public wrapper by checking the core object's runtime type
 * and handing it to the matching subtype factory: tiled and raster sources are converted, and
 * every other type gives null.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreArcGISTiledElevationSource
import com.sytenix.internal.jni.CoreElevationSource
import com.sytenix.internal.jni.CoreElevationSourceType
import com.sytenix.internal.jni.CoreRasterElevationSource
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class ElevationSourceFactory : ArcGISFactory<CoreElevationSource, ElevationSource>() {

  override fun convertToPublic(coreObject: CoreElevationSource?): ElevationSource? {
    // A null coreObject makes objectType null, which falls to the else branch, so null input
    // returns null; each subtype factory's result is asserted non-null.
    return when (coreObject?.objectType) {
      CoreElevationSourceType.ARCGISTILEDELEVATIONSOURCE ->
        ArcGISTiledElevationSource.Factory.convertToPublic(
          (coreObject as CoreArcGISTiledElevationSource)
        )!!
      CoreElevationSourceType.RASTERELEVATIONSOURCE ->
        RasterElevationSource.Factory.convertToPublic(
          (coreObject as CoreRasterElevationSource)
        )!!
      else -> null
    }
  }
}
