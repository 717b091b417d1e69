package com.sytenix.geometry

import com.sytenix.internal.jni.CorePolygon
import com.sytenix.internal.jni.CorePolygonBuilder
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A builder of [Polygon] geometry objects.
 *
 * PolygonBuilder is used for editing the polygon.
 *
 * @see [Polygon]
 */
public class PolygonBuilder internal constructor(
    internal val corePolygonBuilder: CorePolygonBuilder
) : MultipartBuilder<Polygon>(corePolygonBuilder) {

    /**
     * A null polygon is passed on as a null core polygon.
     */
    public constructor(
        polygon: Polygon?,
        block: PolygonBuilder.() -> Unit = {}
    ) : this(CorePolygonBuilder(polygon?.corePolygon)) {
        apply(block)
    }

    /**
     * Creates an empty builder in the given [spatialReference].
     */
    public constructor(
        spatialReference: SpatialReference? = null,
        block: PolygonBuilder.() -> Unit = {}
    ) : this(CorePolygonBuilder(spatialReference?.coreSpatialReference)) {
        apply(block)
    }

    /**
     * Creates a new [PolygonBuilder] using an [Iterable] of [MutablePart]s.
     *
     * The spatial reference is obtained from the first [MutablePart] of the [Iterable].
     */
    public constructor(
        mutableParts: Iterable<MutablePart>,
        block: PolygonBuilder.() -> Unit = {}
    ) : this(CorePolygonBuilder(mutableParts.firstOrNull()?.spatialReference?.coreSpatialReference)) {
        // The core builder already takes the first part's spatial reference, or null for an empty
        // iterable. The parts are added only after that.
        parts.addAll(mutableParts)
        // The block runs after the parts are added, so it can see and change them.
        apply(block)
    }

    /**
     * Creates a new [PolygonBuilder] using an [Iterable] of [Point]s and a optional
     * [SpatialReference].
     *
     * If no [spatialReference] is provided, the spatial reference is obtained from the first
     * [Point] of the [Iterable] parameter. If the [Iterable] is empty and the [spatialReference]
     * is not provided, it will be null.
     */
    public constructor(
        points: Iterable<Point>,
        spatialReference: SpatialReference? = null,
        block: PolygonBuilder.() -> Unit = {}
    ) : this(
        CorePolygonBuilder(
            spatialReference?.coreSpatialReference
                ?: points.firstOrNull()?.spatialReference?.coreSpatialReference
        )
    ) {
        // An explicit spatialReference takes priority over the first point's. The points are then
        // added one by one, in iteration order.
        for (point in points) {
            addPoint(point)
        }
        // The block runs after every point is added.
        apply(block)

    }

    override fun toGeometry(): Polygon {
        // A type other than CorePolygon fails the cast, and a null fails the !!.
        return Polygon.Factory.convertToPublic(corePolygonBuilder.toGeometry() as CorePolygon)!!
    }

    override fun replaceGeometry(geometry: Polygon?) {
        corePolygonBuilder.replaceGeometry(geometry?.corePolygon)
    }

    /**
     * Converts the [PolygonBuilder] to a [Polyline].
     */
    public fun toPolyline(): Polyline {
        // If the core returns null, !! fails at once and no null Polyline is returned.
        return Polyline.Factory.convertToPublic(corePolygonBuilder.toPolyline())!!
    }

    internal object Factory :
        WrappingFactory<CorePolygonBuilder, PolygonBuilder>(::PolygonBuilder)
}
