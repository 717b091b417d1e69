package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreShapeToolType

/** The shape type of a [ShapeTool].
 */
public sealed class ShapeToolType(internal val coreShapeToolType: CoreShapeToolType) {
  /** Creates an arrow shape.
   */
  public object Arrow : ShapeToolType(CoreShapeToolType.ARROW)

  /** Creates an ellipse shape.
   */
  public object Ellipse : ShapeToolType(CoreShapeToolType.ELLIPSE)

  /** Creates a rectangle shape.
   */
  public object Rectangle : ShapeToolType(CoreShapeToolType.RECTANGLE)

  /** Creates a triangle shape.
   */
  public object Triangle : ShapeToolType(CoreShapeToolType.TRIANGLE)

  /**
   * Each shape type is a singleton object, so the converted values compare with == and work in
   * `when`.
   */
  internal object Factory {
    /** Converts an internal CoreShapeToolType to a public ShapeToolType.
     *
     * @param coreShapeToolType The internal CoreShapeToolType to convert.
     * @return A public ShapeToolType corresponding to the CoreShapeToolType.
     */
    fun convertToPublic(coreShapeToolType: CoreShapeToolType): ShapeToolType =
      when (coreShapeToolType) {
        // Every public object needs a branch here. Any core value without one falls to the else
        // branch and throws IllegalArgumentException.
        CoreShapeToolType.ARROW -> Arrow
        CoreShapeToolType.ELLIPSE -> Ellipse
        CoreShapeToolType.RECTANGLE -> Rectangle
        CoreShapeToolType.TRIANGLE -> Triangle
        else -> throw IllegalArgumentException("Could not convert internal CoreShapeToolType enum value to public type.")
      }
  }
}
