/*
 * Wraps a native multipoint geometry and exposes its points as a public collection, which is
 * created on first access and cached.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreMultipoint
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A [Multipoint] is a collection of points.
 */
public class Multipoint internal constructor(internal val coreMultipoint: CoreMultipoint) :
    Geometry(coreMultipoint) {

    /**
     * Builds the geometry through MultipointBuilder and keeps only its native object, so both
     * constructors wrap the same kind of value.
     */
    public constructor(points: Iterable<Point>, spatialReference: SpatialReference? = null) :
        this(MultipointBuilder(points, spatialReference).toGeometry().coreMultipoint)

    private lateinit var _points: PointCollection

    /**
     * Gets the collection of points in the object.
     */
    public val points: PointCollection
        get() = if (::_points.isInitialized) _points else PointCollection.Factory.convertToPublic(
            coreMultipoint.points
        )!!.also {
            // Later reads return this same collection instead of converting the native points
            // again.
            _points = it
        }

    internal object Factory : WrappingFactory<CoreMultipoint, Multipoint>(::Multipoint)
}
