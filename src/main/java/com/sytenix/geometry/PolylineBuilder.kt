package com.sytenix.geometry

import com.sytenix.internal.jni.CorePolyline
import com.sytenix.internal.jni.CorePolylineBuilder
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Constructs polylines geometry.  Only polylines can be constructed with this class, not
 * polygons or multipoints.
 *
 * @property corePolylineBuilder returns the internal core implementation of [PolylineBuilder]
 */
public class PolylineBuilder internal constructor(
    internal val corePolylineBuilder: CorePolylineBuilder
) : MultipartBuilder<Polyline>(corePolylineBuilder) {

    /**
     * @param spatialReference A reference to the coordinate system and tolerance values used by
     * this object.
     * @param block An optional block that initializes the object upon construction.
     */
    public constructor(
        spatialReference: SpatialReference? = null,
        block: PolylineBuilder.() -> Unit = {}
    ) : this(CorePolylineBuilder(spatialReference?.coreSpatialReference)) {
        // The block runs after the core builder exists, so it sees the given spatial reference.
        // With no argument, the builder has none.
        block()
    }

    /**
     * @param polyline The [Polyline] to be used for the initial content.
     * @param block An optional block that initializes the object upon construction.
     */
    public constructor(
        polyline: Polyline?,
        block: PolylineBuilder.() -> Unit = {}
    ) : this(CorePolylineBuilder(polyline?.corePolyline)) {
        // The block runs after the core builder has taken its initial content from the polyline. A
        // null polyline leaves the builder empty.
        block()
    }

    /**
     * Creates a new [PolylineBuilder] object with [points].
     *
     * @param points A [Iterable] of [Point] objects to be used for the initial content of the
     * segment. The points must be consistent with the spatial reference.
     * @param spatialReference The [SpatialReference] of the point. If the [spatialReference] is not
     * provided then it will use the spatial reference of the first of the [points].
     * @param block An optional block that initializes the object upon construction.
     */
    public constructor(
        points: Iterable<Point>,
        spatialReference: SpatialReference? = null,
        block: PolylineBuilder.() -> Unit = {}
    ) : this(
        CorePolylineBuilder(
            spatialReference?.coreSpatialReference ?: points.firstOrNull()?.spatialReference?.coreSpatialReference
        )
    ) {
        // Points are added in iteration order before the block runs, so the block can read or
        // extend them. An empty iterable with no spatial reference gives a builder with a null
        // spatial reference.
        points.forEach { addPoint(it) }
        block()
    }

    /**
     * A null geometry is passed to the core as null.
     */
    override fun replaceGeometry(geometry: Polyline?) {
        corePolylineBuilder.replaceGeometry(geometry?.corePolyline)
    }

    override fun toGeometry(): Polyline {
        // The cast expects the core builder to return a polyline. The !! throws if the conversion
        // gives null.
        return Polyline.Factory.convertToPublic(corePolylineBuilder.toGeometry() as CorePolyline)!!
    }

    /**
     * @param mutableParts The [MutablePart] objects to be used for the initial content.
     * @param block An optional block that initializes the object upon construction.
     */
    public constructor(
        mutableParts: Iterable<MutablePart>,
        block: PolylineBuilder.() -> Unit = {}
    ) : this(CorePolylineBuilder(mutableParts.firstOrNull()?.spatialReference?.coreSpatialReference)) {
        // Only the first part supplies the spatial reference, and it is read before any part is
        // added. An empty iterable gives a null spatial reference.
        parts.addAll(mutableParts)
        block()
    }

    /**
     * Wraps an existing core builder directly, so no initializing block runs.
     */
    public object Factory : WrappingFactory<CorePolylineBuilder, PolylineBuilder>(
        ::PolylineBuilder
    )
}
