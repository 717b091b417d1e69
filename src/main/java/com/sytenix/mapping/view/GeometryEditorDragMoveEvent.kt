package com.sytenix.mapping.view

/**
 * holds the information regarding the geometry editor drag move event
 *
 * @param screenCoordinate the screen point during the drag motion event
 */
public data class GeometryEditorDragMoveEvent(
  val screenCoordinate: DoubleXY
)
