/*
 * Mirrors each core drawing tool as a singleton object that holds its core constant.
 * Factory.convertToPublic maps the constant back to the same object, so both directions are plain
 * lookups and never allocate.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreDrawingTool

/**
 * The tool a feature template suggests for drawing a new feature.
 */
public sealed class DrawingTool(internal val coreDrawingTool: CoreDrawingTool) {

    /**
     * Each object passes the core constant of the same name to the base class, which keeps it in
     * coreDrawingTool.
     */
    public object Circle : DrawingTool(CoreDrawingTool.CIRCLE)

    public object Freehand : DrawingTool(CoreDrawingTool.FREEHAND)

    public object Line : DrawingTool(CoreDrawingTool.LINE)

    public object None : DrawingTool(CoreDrawingTool.NONE)

    public object Point : DrawingTool(CoreDrawingTool.POINT)

    public object Polygon : DrawingTool(CoreDrawingTool.POLYGON)

    public object Rectangle : DrawingTool(CoreDrawingTool.RECTANGLE)

    internal object Factory {
        /**
         * This when has no else branch and must list every CoreDrawingTool constant to compile.
         * For example, CoreDrawingTool.POLYGON returns the Polygon object.
         */
        fun convertToPublic(coreDrawingTool: CoreDrawingTool): DrawingTool =
            when (coreDrawingTool) {
                CoreDrawingTool.CIRCLE -> Circle
                CoreDrawingTool.FREEHAND -> Freehand
                CoreDrawingTool.LINE -> Line
                CoreDrawingTool.NONE -> None
                CoreDrawingTool.POINT -> Point
                CoreDrawingTool.POLYGON -> Polygon
                CoreDrawingTool.RECTANGLE -> Rectangle
            }
    }
}
