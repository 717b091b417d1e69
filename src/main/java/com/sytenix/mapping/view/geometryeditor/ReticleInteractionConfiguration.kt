package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreReticleInteractionConfiguration
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Defines the interaction configuration for a [ReticleVertexTool].
 */
public class ReticleInteractionConfiguration internal constructor(
  internal val coreReticleInteractionConfiguration: CoreReticleInteractionConfiguration
) {

  /**
   * The interaction configuration constructor.
   */
  public constructor() : this(CoreReticleInteractionConfiguration())

  /**
   * Indicates whether the selected element (vertex, part, or whole geometry) can be deleted.
   */
  public var allowDeletingSelectedElement: Boolean
    get() = coreReticleInteractionConfiguration.allowDeletingSelectedElement
    set(value) {
      // The properties follow the same write-through pattern as InteractionConfiguration. This
      // class has no geometry selection, part selection, rotate, scale or bulk options.
      coreReticleInteractionConfiguration.allowDeletingSelectedElement = value
    }

  /**
   * Indicates whether a user can select a mid-vertex.
   */
  public var allowMidVertexSelection: Boolean
    get() = coreReticleInteractionConfiguration.allowMidVertexSelection
    set(value) {
      coreReticleInteractionConfiguration.allowMidVertexSelection = value
    }

  /**
   * Indicates whether a user is able to move the selected element.
   */
  public var allowMovingSelectedElement: Boolean
    get() = coreReticleInteractionConfiguration.allowMovingSelectedElement
    set(value) {
      coreReticleInteractionConfiguration.allowMovingSelectedElement = value
    }

  /**
   * Indicates whether a user can add new parts.
   */
  public var allowPartCreation: Boolean
    get() = coreReticleInteractionConfiguration.allowPartCreation
    set(value) {
      coreReticleInteractionConfiguration.allowPartCreation = value
    }

  /**
   * Indicates whether a user can add new vertices.
   */
  public var allowVertexCreation: Boolean
    get() = coreReticleInteractionConfiguration.allowVertexCreation
    set(value) {
      coreReticleInteractionConfiguration.allowVertexCreation = value
    }

  /**
   * Indicates if vertices can be selected.
   */
  public var allowVertexSelection: Boolean
    get() = coreReticleInteractionConfiguration.allowVertexSelection
    set(value) {
      coreReticleInteractionConfiguration.allowVertexSelection = value
    }

  /**
   * ReticleVertexTool.configuration uses this factory to wrap the core configuration the first
   * time it is read.
   */
  internal object Factory : WrappingFactory<
    CoreReticleInteractionConfiguration,
    ReticleInteractionConfiguration
    >(::ReticleInteractionConfiguration)
}
