/*
 * Wraps a core editor vertex, reading its part and vertex indices from the core object on each
 * access and converting them with toInt().
 */
package com.sytenix.mapping.view.geometryeditor

import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreGeometryEditorVertex
import com.sytenix.internal.wrapping.WrappingFactory

public class GeometryEditorVertex(internal val coreGeometryEditorVertex: CoreGeometryEditorVertex): GeometryEditorElement(coreGeometryEditorVertex) {

    /** The part index of this vertex. */
    public val partIndex: Int
        get() = coreGeometryEditorVertex.partIndex.toInt()

    /** The GeometryEditorVertex's point geometry. */
    public val point: Point
        get() {
            if (!this::_point.isInitialized) {
                // The point is converted once and kept, so later reads return the same Point even
                // if the core vertex's point changes; !! throws if the conversion returns null.
                _point = Point.Factory.convertToPublic(coreGeometryEditorVertex.point)!!
            }
            return _point
        }
    private lateinit var _point: Point

    /** The vertex index of this vertex. */
    public val vertexIndex: Int
        get() = coreGeometryEditorVertex.vertexIndex.toInt()

    internal object Factory: WrappingFactory<CoreGeometryEditorVertex, GeometryEditorVertex>(::GeometryEditorVertex)
}
