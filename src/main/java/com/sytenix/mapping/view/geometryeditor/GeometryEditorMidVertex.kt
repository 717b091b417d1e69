package com.sytenix.mapping.view.geometryeditor

import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreGeometryEditorMidVertex
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A GeometryEditor element that represents a vertex midway between two vertices.
 */
public class GeometryEditorMidVertex internal constructor(
    internal val coreGeometryEditorMidVertex: CoreGeometryEditorMidVertex,
) : GeometryEditorElement(coreGeometryEditorMidVertex) {

    /**
     * Filled on first read of point, using the same cache-once pattern as the other element
     * wrappers.
     */
    private lateinit var _point: Point

    /**
     * The index of the part containing the midvertex.
     */
    public val partIndex: Int
        get() = coreGeometryEditorMidVertex.partIndex.toInt()

    /**
     * The location of the midvertex, converted on first access and then cached.
     */
    public val point: Point
        get() {
            if (!this::_point.isInitialized) {
                // The !! throws NullPointerException if conversion gives null. After the first
                // read, the same Point is returned without asking the core mid-vertex again.
                _point = Point.Factory.convertToPublic(coreGeometryEditorMidVertex.point)!!
            }
            return _point
        }

    /**
     * The index of the midvertex's segment.
     */
    public val segmentIndex: Int
        get() = coreGeometryEditorMidVertex.segmentIndex.toInt()

    /**
     * Creates wrappers through the internal constructor around an existing core mid-vertex.
     */
    internal object Factory :
        WrappingFactory<CoreGeometryEditorMidVertex, GeometryEditorMidVertex>(::GeometryEditorMidVertex)
}
