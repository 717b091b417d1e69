package com.sytenix.mapping.view

/**
 * holds the information regarding the geometry editor drag end event
 *
 * @param screenCoordinate the screen point at the end of drag event
 */
public data class GeometryEditorDragEndEvent(
  val screenCoordinate: DoubleXY
)
