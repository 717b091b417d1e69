package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreGlobeCameraController
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A camera controller used to control a globe within a scene view.
 */
public class GlobeCameraController(internal val coreGlobeCameraController: CoreGlobeCameraController) : CameraController(
    coreGlobeCameraController) {

  /**
   * Creates a [GlobeCameraController].
   */
  public constructor() : this(CoreGlobeCameraController())

  /**
   * This wraps an existing core controller, whereas the no-argument constructor creates a new one.
   */
  internal object Factory : WrappingFactory<CoreGlobeCameraController, GlobeCameraController>(
      ::GlobeCameraController
  )
}
