package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreGeometryEditorScaleMode
import com.sytenix.internal.jni.CoreInteractionConfiguration
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Defines the interaction configuration for a [GeometryEditorTool].
 */
public class InteractionConfiguration internal constructor(
  internal val coreInteractionConfiguration: CoreInteractionConfiguration
) {

  /**
   * The interaction configuration constructor.
   */
  public constructor() : this(CoreInteractionConfiguration())

  /**
   * Indicates whether the selected element (vertex, part, or whole geometry) can be deleted.
   */
  public var allowDeletingSelectedElement: Boolean
    get() = coreInteractionConfiguration.allowDeletingSelectedElement
    set(value) {
      // Nothing is stored in this wrapper. Each getter reads the core object again, so a change
      // made through another wrapper of the same core object shows up here.
      coreInteractionConfiguration.allowDeletingSelectedElement = value
    }

  /**
   * Indicates whether a user can select a geometry for the whole selection elements.
   */
  public var allowGeometrySelection: Boolean
    get() = coreInteractionConfiguration.allowGeometrySelection
    set(value) {
      coreInteractionConfiguration.allowGeometrySelection = value
    }

  /**
   * Indicates whether a user can select a mid-vertex.
   */
  public var allowMidVertexSelection: Boolean
    get() = coreInteractionConfiguration.allowMidVertexSelection
    set(value) {
      coreInteractionConfiguration.allowMidVertexSelection = value
    }

  /**
   * Indicates whether a user is able to move the selected element.
   */
  public var allowMovingSelectedElement: Boolean
    get() = coreInteractionConfiguration.allowMovingSelectedElement
    set(value) {
      coreInteractionConfiguration.allowMovingSelectedElement = value
    }

  /**
   * Indicates whether a user can add new parts.
   */
  public var allowPartCreation: Boolean
    get() = coreInteractionConfiguration.allowPartCreation
    set(value) {
      coreInteractionConfiguration.allowPartCreation = value
    }

  /**
   * Indicates whether part selection is enabled.
   */
  public var allowPartSelection: Boolean
    get() = coreInteractionConfiguration.allowPartSelection
    set(value) {
      coreInteractionConfiguration.allowPartSelection = value
    }

  /**
   * Indicates whether the selected element (vertex, part, or whole geometry) can be rotated.
   */
  public var allowRotatingSelectedElement: Boolean
    get() = coreInteractionConfiguration.allowRotatingSelectedElement
    set(value) {
      coreInteractionConfiguration.allowRotatingSelectedElement = value
    }

  /**
   * Indicates whether the selected element (vertex, part, or whole geometry) can be scaled.
   */
  public var allowScalingSelectedElement: Boolean
    get() = coreInteractionConfiguration.allowScalingSelectedElement
    set(value) {
      coreInteractionConfiguration.allowScalingSelectedElement = value
    }

  /**
   * Indicates whether a user can add new vertices.
   */
  public var allowVertexCreation: Boolean
    get() = coreInteractionConfiguration.allowVertexCreation
    set(value) {
      coreInteractionConfiguration.allowVertexCreation = value
    }

  /**
   * Indicates if vertices can be selected.
   */
  public var allowVertexSelection: Boolean
    get() = coreInteractionConfiguration.allowVertexSelection
    set(value) {
      coreInteractionConfiguration.allowVertexSelection = value
    }


  /**
   * Determines whether or not an element must be selected before it can be moved.
   */
  public var requireSelectionBeforeMove: Boolean
    get() = coreInteractionConfiguration.requireSelectionBeforeMove
    set(value) {
      coreInteractionConfiguration.requireSelectionBeforeMove = value
    }

  /**
   * Gets and sets the GeometryEditorScaleMode to preserve or auto hide the vertex and/or mid-vertices
   * while panning and zooming.
   */
  public var scaleMode: GeometryEditorScaleMode
    get() = GeometryEditorScaleMode.Factory.convertToPublic(coreInteractionConfiguration.scaleMode)
    set(value) {
      // Only the core enum is stored. Every read of scaleMode converts it back to the public type
      // again.
      coreInteractionConfiguration.scaleMode = value.coreGeometryEditorScaleMode
    }

  /**
   * Sets whether or not the geometry editor is allowed to create geometry.
   *
   * @param allowCreation boolean is `true` when geometry editor is allowed to create a geometry
   * and `false` otherwise.
   */
  public fun setAllowCreation(allowCreation: Boolean) {
    // This call has no matching getter. How it changes the individual allow flags is decided by
    // the core object, and reading those properties afterwards shows the result.
    coreInteractionConfiguration.setAllowCreation(allowCreation)
  }

  /**
   * Sets whether or not the geometry editor is allowed to delete a geometry.
   *
   * @param allowDeletion `true` when geometry editor is allowed to delete a geometry,
   * and `false` otherwise.
   */
  public fun setAllowDeletion(allowDeletion: Boolean) {
    coreInteractionConfiguration.setAllowDeletion(allowDeletion)
  }

  /**
   * Sets whether or not the geometry editor is allowed transform a geometry.
   *
   * @param allowTransformation `true` when geometry editor is allowed to transform geometry,
   * and `false` otherwise.
   */
  public fun setAllowTransformation(allowTransformation: Boolean) {
    coreInteractionConfiguration.setAllowTransformation(allowTransformation)
  }

  /**
   * Sets whether or not the geometry editor is allowed select different portions of a geometry.
   *
   * @param allowSelection `true` when geometry editor is allowed to select a geometry,
   * and `false` otherwise.
   */
  public fun setAllowSelection(allowSelection: Boolean) {
    // Like the other bulk setters, this passes the value straight to the core object and keeps no
    // copy on this side.
    coreInteractionConfiguration.setAllowSelection(allowSelection)
  }

  /**
   * The factory wraps a core object that already exists rather than creating a new one, so the
   * wrapper and the core share one state. ShapeTool uses it when it reads its configuration.
   */
  internal object Factory : WrappingFactory<
    CoreInteractionConfiguration,
    InteractionConfiguration
    >(::InteractionConfiguration)
}
