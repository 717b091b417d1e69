package com.sytenix.geometry

import com.sytenix.internal.jni.CorePolyline
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A geometry that is defined by one or more paths. These paths are defined by two
 * or more vertices that are connected by line segments.
 *
 * @see [PolylineBuilder]
 */
public class Polyline internal constructor(
    internal val corePolyline: CorePolyline
) : Multipart(corePolyline) {

    /**
     * Creates a new [Polyline] using an [Iterable] of [MutablePart]s.
     */
    public constructor(mutableParts: Iterable<MutablePart>) : this(
        PolylineBuilder(mutableParts).toGeometry().corePolyline
    )

    /**
     * Creates a new [Polyline] using an [Iterable] of [Point]s and an optional [SpatialReference].
     *
     * If no [spatialReference] is provided, the spatial reference is obtained from the first
     * [Point] of the [Iterable].
     */
    public constructor(points: Iterable<Point>, spatialReference: SpatialReference? = null) : this(
        PolylineBuilder(points, spatialReference).toGeometry().corePolyline
    )

    /**
     * Polygon.toPolyline and PolygonBuilder.toPolyline use this to wrap their CorePolyline. The !!
     * at those call sites turns a null result into an exception.
     */
    internal object Factory : WrappingFactory<CorePolyline, Polyline>(::Polyline)
}
