package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreGeometryEditorToolType

/**
 * Types of geometry editor tools.
 */
public sealed class GeometryEditorToolType(
    internal val coreGeometryEditorToolType: CoreGeometryEditorToolType
) {
    /**
     * Maps each core enum value to its singleton type object. Any value not listed throws
     * IllegalArgumentException. This differs from GeometryEditorToolFactory, which returns null
     * for unknown tool types.
     */
    public object Factory {
        /**
         * Utility function to convert internal [CoreGeometryEditorToolType] to public [GeometryEditorToolType].
         *
         * @param coreGeometryEditorToolType the internal enum value instance.
         */
        public fun convertToPublic(coreGeometryEditorToolType: CoreGeometryEditorToolType): GeometryEditorToolType =
            when (coreGeometryEditorToolType) {
                // Every mapped type here must also have a matching object below and a branch in
                // GeometryEditorToolFactory. Otherwise, conversion of that type fails or returns
                // null.
                CoreGeometryEditorToolType.VERTEXTOOL -> VertexTool
                CoreGeometryEditorToolType.FREEHANDTOOL -> FreehandTool
                CoreGeometryEditorToolType.SHAPETOOL -> ShapeTool
                CoreGeometryEditorToolType.RETICLEVERTEXTOOL -> ReticleVertexTool
                else -> throw IllegalArgumentException("Could not convert internal CoreGeometryEditorToolType enum value to public type.")
            }
    }

    /**
     * The type of the vertex tool.
     */
    public object VertexTool : GeometryEditorToolType(CoreGeometryEditorToolType.VERTEXTOOL)

    /**
     * The type of the reticle vertex tool.
     */
    public object ReticleVertexTool : GeometryEditorToolType(CoreGeometryEditorToolType.RETICLEVERTEXTOOL)

    /**
     * The type of the shape tool.
     */
    public object ShapeTool : GeometryEditorToolType(CoreGeometryEditorToolType.SHAPETOOL)

    /**
     * The type of the freehand tool.
     */
    public object FreehandTool : GeometryEditorToolType(CoreGeometryEditorToolType.FREEHANDTOOL)
}
