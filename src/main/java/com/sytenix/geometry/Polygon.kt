package com.sytenix.geometry

import com.sytenix.internal.jni.CorePolygon
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A geometry that is defined by one or more rings.
 *
 * @see [PolygonBuilder]
 */
public class Polygon internal constructor(
    internal val corePolygon: CorePolygon
) : Multipart(corePolygon) {

    /**
     * Creates a new [Polygon] using an [Iterable] of [MutablePart]s.
     */
    public constructor(mutableParts: Iterable<MutablePart>) : this(
        PolygonBuilder(mutableParts).toGeometry().corePolygon
    )

    /**
     * Creates a new [Polygon] using an [Iterable] of [Point]s and a optional [SpatialReference].
     *
     * If no [spatialReference] is provided, the spatial reference is obtained from the first
     * [Point] of the [Iterable].
     */
    public constructor(points: Iterable<Point>, spatialReference: SpatialReference? = null) : this(
        PolygonBuilder(points, spatialReference).toGeometry().corePolygon
    )

    /**
     * Converts the [Polygon] to a [Polyline].
     */
    public fun toPolyline(): Polyline {
        // Each call wraps a new core polyline. If the core returns null, !! fails at once with a
        // NullPointerException.
        return Polyline.Factory.convertToPublic(corePolygon.toPolyline())!!
    }

    /**
     * PolygonBuilder.toGeometry uses this to turn the CorePolygon it builds into a Polygon.
     */
    internal object Factory : WrappingFactory<CorePolygon, Polygon>(::Polygon)
}
