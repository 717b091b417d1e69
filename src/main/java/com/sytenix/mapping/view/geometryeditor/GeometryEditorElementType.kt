package com.sytenix.mapping.view.geometryeditor

import com.sytenix.internal.jni.CoreGeometryEditorElementType

/**
 * Defines the type of element that a geometry editor element represents.
 */
public sealed class GeometryEditorElementType(
    internal val coreGeometryEditorElementType: CoreGeometryEditorElementType
) {

    /** An element type representing the whole geometry.
     */
    public object GeometryEditorGeometry :
        GeometryEditorElementType(CoreGeometryEditorElementType.GEOMETRYEDITORGEOMETRY)

    /** An element type representing a part of the geometry.
     */
    public object GeometryEditorPart :
        GeometryEditorElementType(CoreGeometryEditorElementType.GEOMETRYEDITORPART)

    /** An element type representing a vertex.
     */
    public object GeometryEditorVertex :
        GeometryEditorElementType(CoreGeometryEditorElementType.GEOMETRYEDITORVERTEX)

    /** An element type representing a midvertex.
     */
    public object GeometryEditorMidVertex :
        GeometryEditorElementType(CoreGeometryEditorElementType.GEOMETRYEDITORMIDVERTEX)

    /**
     * Converts core values back to the shared singleton objects, so results can be compared by
     * identity and matched exhaustively on the sealed class.
     */
    internal object Factory {

        @Suppress("KDocMissingDocumentation")
        fun convertToPublic(coreGeometryEditorElementType: CoreGeometryEditorElementType): GeometryEditorElementType =
            when (coreGeometryEditorElementType) {
                // Each core value maps to exactly one object. A core value with no branch here
                // falls to the else branch and throws IllegalArgumentException, so new core values
                // need a branch added.
                CoreGeometryEditorElementType.GEOMETRYEDITORGEOMETRY -> GeometryEditorGeometry
                CoreGeometryEditorElementType.GEOMETRYEDITORPART -> GeometryEditorPart
                CoreGeometryEditorElementType.GEOMETRYEDITORVERTEX -> GeometryEditorVertex
                CoreGeometryEditorElementType.GEOMETRYEDITORMIDVERTEX -> GeometryEditorMidVertex

                else -> throw IllegalArgumentException("Could not convert internal CoreGeometryEditorElementType enum value to public type.")
            }
    }
}
