package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreReticleVertexTool
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Implements a geometry editor tool for interactively placing and editing vertices on a
 * [Geometry][com.sytenix.geometry.Geometry], utilizing a reticle as input.
 */
public class ReticleVertexTool internal constructor(
  internal val coreReticleVertexTool: CoreReticleVertexTool
) : GeometryEditorTool(coreReticleVertexTool) {

  /**
   * The reticle vertex tool constructor.
   */
  public constructor() : this(CoreReticleVertexTool())

  /**
   * The cached wrapper makes repeated reads return the same instance instead of a new wrapper each
   * time.
   */
  private var _configuration: ReticleInteractionConfiguration? = null

  /**
   * The tool's interaction configuration.
   */
  public var configuration: ReticleInteractionConfiguration
    get() = _configuration ?: ReticleInteractionConfiguration.Factory.convertToPublic(
      coreReticleVertexTool.configuration
    )!!.also {
      // The first wrapper is kept for later reads. The `!!` throws if the conversion yields null.
      _configuration = it
    }
    set(value) {
      // The cache is updated before the core is changed, so later reads return exactly the object
      // passed in. Edits to that object reach this tool because both share its core.
      _configuration = value
      coreReticleVertexTool.configuration = value.coreReticleInteractionConfiguration
    }

  /**
   * Like the configuration cache, this one is filled on the first read or by the setter.
   */
  private var _reticle: GeometryEditorReticle? = null

  /**
   * The style of the reticle that represents the geometry tool.
   */
  public var reticle: GeometryEditorReticle
    get() = _reticle ?: GeometryEditorReticle.Factory.convertToPublic(
      coreReticleVertexTool.reticle
    )!!.also {
      _reticle = it
    }
    set(value) {
      _reticle = value
      coreReticleVertexTool.reticle = value.coreGeometryEditorReticle
    }

  internal object Factory : WrappingFactory<
    CoreReticleVertexTool,
    ReticleVertexTool
    >(::ReticleVertexTool)
}
