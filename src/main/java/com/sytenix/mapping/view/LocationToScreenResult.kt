package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreLocationToScreenResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents the result of converting a location to a screen point.
 */
public class LocationToScreenResult internal constructor(internal val coreLocationToScreenResult: CoreLocationToScreenResult) {

  /**
   * The converted screen point.
   */
  public val screenPoint: DoubleXY
    get() = DoubleXY.Factory.convertToPublic(coreLocationToScreenResult.screenPoint)

  /**
   * The SceneLocationVisibility for the queried location in the SceneView.
   */
  public val visibility: SceneLocationVisibility
    get() = SceneLocationVisibility.Factory.convertToPublic(coreLocationToScreenResult.visibility)


  /**
   * This is a plain WrappingFactory, not a caching one. screenPoint and visibility are converted
   * from the core result on every read.
   */
  public object Factory : WrappingFactory<CoreLocationToScreenResult, LocationToScreenResult>(
    ::LocationToScreenResult
  )

}
