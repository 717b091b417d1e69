package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreShapeTool
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Allows users to create and transform shapes (arrows, ellipses, triangles, and rectangles)
 * that will appear in the GeometryEditor.
 */
public class ShapeTool internal constructor(
  internal val coreShapeTool: CoreShapeTool
) : GeometryEditorTool(coreShapeTool) {

  /**
   * A GeometryEditorTool that creates an item of the specified shape type.
   *
   * @param shapeType The shape type of the tool.
   */
  public constructor(shapeType: ShapeToolType) : this(
    CoreShapeTool.create(shapeType.coreShapeToolType)
  )

  /**
   * The configuration is cached so every read returns the same wrapper instance.
   */
  private var _configuration: InteractionConfiguration? = null

  /**
   * The tool's interaction configuration.
   */
  public var configuration: InteractionConfiguration
    get() = _configuration
        ?: InteractionConfiguration.Factory.convertToPublic(coreShapeTool.configuration)!!.also {
          _configuration = it
        }
    set(value) {
      _configuration = value
      // Changes to the passed object keep affecting this tool, because it wraps the same core
      // configuration.
      coreShapeTool.configuration = value.coreInteractionConfiguration
    }

  /**
   * The shape tool type of the geometry.
   */
  public val shapeType: ShapeToolType
    get() = ShapeToolType.Factory.convertToPublic(coreShapeTool.shapeType)

  /**
   * This wraps an existing core shape tool. Its shape type comes from the core object, not from a
   * constructor argument.
   */
  internal object Factory : WrappingFactory<
    CoreShapeTool,
    ShapeTool
    >(::ShapeTool)
}
