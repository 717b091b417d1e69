package com.sytenix.geometry

import com.sytenix.internal.jni.CoreMutablePointCollection
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a mutable Point Collection that is a list of Points and has a spatial reference.
 */
public class MutablePointCollection(
    internal val coreMutablePointCollection: CoreMutablePointCollection
) : AbstractMutableList<Point>() {

    /**
     * Creates a [MutablePointCollection] with an optional [SpatialReference].
     */
    public constructor(spatialReference: SpatialReference? = null) : this(
        CoreMutablePointCollection(spatialReference?.coreSpatialReference)
    ) {
        // Keeps the caller's own SpatialReference instance so the getter returns it without
        // wrapping the core one. When null is passed, the getter falls through to the core lookup.
        _spatialReference = spatialReference
    }

    /**
     * Creates a [MutablePointCollection] with [points] and an optional [SpatialReference].
     */
    public constructor(points: Iterable<Point>, spatialReference: SpatialReference? = null) : this(
        spatialReference
    ) {
        // Runs after the delegated constructor has created the core collection. Each point is
        // passed to add(element), which inserts at index size through add(index, element).
        addAll(points)
    }

    /**
     * The [SpatialReference] for this collection.
     */
    private var _spatialReference: SpatialReference? = null
    /**
     * Wraps the core reference on first read and caches it. A null result is not cached, so a
     * collection without a spatial reference asks the core on every read.
     */
    public val spatialReference: SpatialReference?
        get() = _spatialReference ?: SpatialReference.Factory.convertToPublic(
            coreMutablePointCollection.getSpatialReference()
        ).also { _spatialReference = it }

    /**
     * The number of points in the collection.
     */
    override val size: Int
        get() = coreMutablePointCollection.getSize().toInt()

    /**
     * Whether the point collection is empty.
     */
    override fun isEmpty(): Boolean = coreMutablePointCollection.isEmpty

    /**
     * Adds a [Point] described by [x] and [y].
     */
    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    public fun add(x: Double, y: Double) {
        coreMutablePointCollection.addPointXY(x, y)
    }

    /**
     * Adds a [Point] described by ([x], [y], and [z]).
     *
     * @param x the x coordinate of the point
     *
     * @param y the y coordinate of the point
     *
     * @param z the z coordinate of the point
     */
    public fun add(x: Double, y: Double, z: Double) {
        coreMutablePointCollection.addPointXYZ(x, y, z)
    }

    /**
     * Adds [points] from an immutable point collection.
     */
    public fun add(points: PointCollection) {
        coreMutablePointCollection.addPointsFromImmutable(points.coreImmutablePointCollection)
    }

    /**
     *  Adds [points] from another mutable point collection.
     */
    public fun add(points: MutablePointCollection) {
        coreMutablePointCollection.addPoints(points.coreMutablePointCollection)
    }

    /**
     * Adds a [Point] described by [x] and [y] at the index [pointIndex].
     */
    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    public fun add(pointIndex: Int, x: Double, y: Double) {
        coreMutablePointCollection.insertPointXY(pointIndex, x, y)
    }

    /**
     * Adds a [Point] described by ([x], [y], and [z]) at the index [pointIndex].
     */
    public fun add(pointIndex: Int, x: Double, y: Double, z: Double) {
        coreMutablePointCollection.insertPointXYZ(pointIndex, x, y, z)
    }

    /**
     * Removes the element in the collection at [index] and returns it.
     */
    override fun removeAt(index: Int): Point {
        // Read before removing, because once the core drops the point this index refers to the
        // next point, or is out of range.
        val point = get(index)
        coreMutablePointCollection.removePoint(index)
        return point
    }

    /**
     * Replaces element in the collection at [index] with [element]. Returns
     * the element that was replaced.
     */
    override fun set(index: Int, element: Point): Point {
        // Fetched before the core replaces it, so the old point can be returned as List.set
        // requires.
        val point = get(index)
        coreMutablePointCollection.setPoint(index, element.corePoint)
        return point
    }

    /**
     * Gets the point at [index].
     */
    override fun get(index: Int): Point {
        // Throws NullPointerException if the core returns no point for this index.
        return Point.Factory.convertToPublic(coreMutablePointCollection.getPoint(index))!!
    }

    /**
     * Adds the [element] at [index]
     */
    override fun add(index: Int, element: Point) {
        coreMutablePointCollection.insertPoint(index, element.corePoint)
    }

    /**
     * Returns the index of [element]
     */
    override fun indexOf(element: Point): Int =
        coreMutablePointCollection.indexOf(element.corePoint).toInt()

    /**
     * Clears the collection.
     */
    override fun clear() {
        // The whole List API relies on this override; AbstractMutableList's default clear would
        // remove points one index at a time.
        coreMutablePointCollection.removeAll()
    }

    /**
     * Builds this wrapper around a core collection through the primary constructor.
     */
    public object Factory :
        WrappingFactory<CoreMutablePointCollection, MutablePointCollection>(::MutablePointCollection)
}
