package com.sytenix.geometry

import com.sytenix.internal.jni.CoreMutablePart
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A mutable part. It is an [AbstractMutableList] containing [Segment]s, and
 * can have multiple vertices.
 */

public class MutablePart internal constructor(internal val coreMutablePart: CoreMutablePart) :
    AbstractMutableList<Segment>() {

    /**
     * Wraps [CoreMutablePart] instances as [MutablePart]s.
     */
    internal object Factory :
        WrappingFactory<CoreMutablePart, MutablePart>(::MutablePart)

    /**
     * Create an empty [MutablePart] with a specified SpatialReference.
     *
     * @param spatialReference the [SpatialReference] of the [Part]
     */
    public constructor(spatialReference: SpatialReference? = null)
            : this(CoreMutablePart(spatialReference?.coreSpatialReference)) {

        /**
         * Seeds the cache so spatialReference returns the instance passed in. When it is null, the
         * getter asks the core part instead.
         */
        _spatialReference = spatialReference
    }

    /**
     * Returns the end point of the part.
     */
    public val endPoint: Point?
        get() = Point.Factory.convertToPublic(coreMutablePart.endPoint)
            ?.also { _endPoint = it }

    /**
     * Get the index of an end point of a segment that is at the given segment index.
     *
     * @return the index of a segment end point, or -1 if the segment index
     * is out of range.
     */
    public fun getEndPointIndexFromSegmentIndex(segmentIndex: Int): Int = try {
        // An out-of-range index is reported as -1 instead of thrown, but only when the core part
        // throws IndexOutOfBoundsException. The other index lookups below follow the same rule.
        coreMutablePart.getEndPointIndexFromSegmentIndex(segmentIndex).toInt()
    } catch (iobe: IndexOutOfBoundsException) {
        -1
    }

    /**
     * Indicates whether the [Part] has curves.
     */
    public val hasCurves: Boolean
        get() = coreMutablePart.hasCurves

    /**
     * Get the segment whose start point has the given point index.
     *
     * @param pointIndex used to get a segment whose start point has this index
     *
     * @return the index of a segment, or -1 if the point index
     * is out of range
     */
    public fun getSegmentIndexFromStartPointIndex(pointIndex: Int): Int = try {
        coreMutablePart.getSegmentIndexFromStartPointIndex(pointIndex).toInt()
    } catch (iobe: IndexOutOfBoundsException) {
        -1
    }

    /**
     * Gets the point at the specified index.
     *
     * @param pointIndex the index of the point to get
     *
     * @return the point at the specified index
     */
    public fun getPoint(pointIndex: Int): Point =
        Point.Factory.convertToPublic(coreMutablePart.getPoint(pointIndex))!!

    /**
     * Get the number of points in the part.
     */
    public fun getPointCount(): Int = coreMutablePart.pointCount.toInt()

    /**
     * Gets the number of segments in the part.
     */
    public fun getSegmentCount(): Int = coreMutablePart.segmentCount.toInt()

    /**
     * Get the segment whose end point has the given point index.
     *
     * @param pointIndex used to get a segment whose end point has this index
     *
     * @return the index of a segment, or -1 if the point index
     * is out of range
     */
    public fun getSegmentIndexFromEndPointIndex(pointIndex: Int): Int = try {
        coreMutablePart.getSegmentIndexFromEndPointIndex(pointIndex).toInt()
    } catch (iobe: IndexOutOfBoundsException) {
        -1
    }

    /**
     * Returns the index of the start point of a segment that is at the given segment index.
     *
     * @return the index of a segment start point, or -1 if the segment index
     * is out of range.
     */
    public fun getStartPointIndexFromSegmentIndex(segmentIndex: Int): Int = try {
        coreMutablePart.getStartPointIndexFromSegmentIndex(segmentIndex).toInt()
    } catch (iobe: IndexOutOfBoundsException) {
        -1
    }

    /**
     * Gets the points, as a live view of the part.
     */
    public val points: Iterable<Point> = object : AbstractList<Point>() {
        // This counts points, while the part's own size counts segments, so the two sizes can
        // differ.
        override val size: Int
            get() = getPointCount()

        // Every read goes back to the core part, so this view reflects later edits instead of
        // holding a snapshot.
        override fun get(index: Int): Point = getPoint(index)
    }

    /**
     * Indicates whether there are any points in the part.
     */
    public override fun isEmpty(): Boolean = coreMutablePart.isEmpty

    /**
     * Returns the first point in the part.
     */
    public val startPoint: Point?
        get() = Point.Factory.convertToPublic(coreMutablePart.startPoint)
            ?.also { _startPoint = it }

    /**
     * Holds the latest non-null read of endPoint.
     */
    private var _endPoint: Point? = null
    /**
     * Holds the latest non-null read of startPoint.
     */
    private var _startPoint: Point? = null

    /**
     * The spatial reference.
     */
    public val spatialReference: SpatialReference?
        get() = _spatialReference ?: SpatialReference.Factory.convertToPublic(
            coreMutablePart.spatialReference
        )?.also { _spatialReference = it }

    /**
     * Either seeded by the constructor or filled on the first non-null read of spatialReference.
     */
    private var _spatialReference: SpatialReference? = null

    /**
     * Gets the size of this list.
     */
    override val size: Int
        get() = getSegmentCount()

    /**
     * Adds a [Point] to the end of the part.
     *
     * @param point the point to add
     */
    public fun addPoint(point: Point) {
        coreMutablePart.addPoint(point.corePoint)
    }

    /**
     * Adds multiple points to the end of the part.
     *
     * @param points the points to add
     */
    public fun addPoints(points: Iterable<Point>) {
        // Appends by inserting at the current point count. For example, a part with 3 points
        // receives the first new point at index 3.
        addPoints(getPointCount(), points)
    }

    /**
     * Adds points to the part, beginning at a specified position.
     *
     * @param startIndex the index at which to add the first point
     * @param points the points to add
     */
    public fun addPoints(startIndex: Int, points: Iterable<Point>) {
        var index = startIndex
        // The index advances after each insert, so the points keep their iteration order. For
        // example, startIndex 2 with [a, b] puts a at 2 and b at 3. An empty iterable changes
        // nothing.
        points.forEach { addPoint(index++, it) }
    }

    /**
     * Adds a point with the specified X and Y coordinates to the end of the part.
     *
     * @param x X coordinate of the point to add
     * @param y Y coordinate of the point to add
     */
    public fun addPoint(x: Double, y: Double) {
        coreMutablePart.addPointXY(x, y)
    }

    /**
     * Adds a point with the specified X, Y, and Z coordinates to the end of the part.
     *
     * @param x X coordinate of the point to add
     * @param y Y coordinate of the point to add
     * @param z Z coordinate of the point to add
     */
    public fun addPoint(x: Double, y: Double, z: Double) {
        coreMutablePart.addPointXYZ(x, y, z)
    }

    /**
     * Inserts a point with the specified X and Y coordinates at the specified index in the part.
     *
     * @param pointIndex index at which to add the point to the part
     * @param x X coordinate of the point to add
     * @param y Y coordinate of the point to add
     */
    public fun addPoint(pointIndex: Int, x: Double, y: Double) {
        coreMutablePart.insertPointXY(pointIndex, x, y)
    }

    /**
     * Inserts a point with the specified X, Y, and Z coordinates at the specified index in
     * the part.
     *
     * @param pointIndex index at which to add the point to the part
     * @param x X coordinate of the point to add
     * @param y Y coordinate of the point to add
     * @param z Z coordinate of the point to add
     */
    public fun addPoint(pointIndex: Int, x: Double, y: Double, z: Double) {
        coreMutablePart.insertPointXYZ(pointIndex, x, y, z)
    }

    /**
     * Inserts a point at the specified index in the part.
     *
     * @param pointIndex index at which to add the point to the part
     * @param point the point to add
     */
    public fun addPoint(pointIndex: Int, point: Point) {
        coreMutablePart.insertPoint(pointIndex, point.corePoint)
    }

    /**
     * Removes the point at the specified index.
     *
     * @param pointIndex index of the point to remove
     *
     * @return the removed point
     */
    public fun removePoint(pointIndex: Int): Point {
        // The point is read before removal, because afterwards the index refers to the next point
        // or is out of range.
        val point = getPoint(pointIndex)
        coreMutablePart.removePoint(pointIndex)
        return point
    }

    /**
     * Updates the point at the specified index.
     *
     * @param pointIndex index of the point to update
     * @param point new point to set for the specified index
     *
     * @return the replaced point
     */
    public fun setPoint(pointIndex: Int, point: Point): Point {
        // The old point is captured before it is overwritten, so it can be returned.
        val previousPoint = getPoint(pointIndex)
        coreMutablePart.setPoint(pointIndex, point.corePoint)
        return previousPoint
    }

    /**
     * Gets the [Segment] at the given index.
     *
     * @param index the index of the segment.
     *
     * @return the segment at the given index
     */
    public override fun get(index: Int): Segment = Segment.Factory
        .convertToPublic(coreMutablePart.getSegment(index))!!

    /**
     * Inserts the given segment at the given index.
     *
     * @param index the index to insert the segment
     * @param element the segment to insert.
     */
    public override fun add(index: Int, element: Segment) =
        coreMutablePart.insertSegment(index, element.coreSegment)

    /**
     * Removes the segment at the given index.
     *
     * @param index the index of the part.
     */
    public override fun removeAt(index: Int): Segment = get(index).also {
        // get(index) has already run at this point, so the returned segment is the one being
        // removed.
        coreMutablePart.removeSegment(index)
    }

    /**
     * Sets the given segment at the given index.
     *
     * @param index the index of the segment to set
     * @param element the segment to set at the index
     *
     * @return the previous segment.
     */
    public override fun set(index: Int, element: Segment): Segment = get(index).also {
        // get(index) has already run at this point, so the returned segment is the one being
        // replaced.
        coreMutablePart.setSegment(index, element.coreSegment)
    }

    /**
     * All elements from this mutable part are removed.
     */
    public override fun clear(): Unit = coreMutablePart.removeAll()

    public companion object {
        /**
         * Creates a [MutablePart] from the given [Segment]s.
         *
         * @param segments the segments to wrap into a part
         * @param spatialReference the spatial reference. Defaults to the first segment's spatial
         * reference, or `null` if the segments list is empty.
         */
        public fun createWithSegments(
            segments: Iterable<Segment>, spatialReference: SpatialReference? = null
        ): MutablePart {
            // An explicit spatial reference wins. Otherwise the first segment's reference is used,
            // and an empty iterable gives null.
            val actualRef = spatialReference ?: segments.firstOrNull()?.spatialReference
            return MutablePart(actualRef).apply {
                // add(element) from AbstractMutableList inserts at size, so segments are appended
                // in iteration order.
                segments.forEach { add(it) }
            }
        }

        // Creates a part from points, choosing the spatial reference the same way as
        // createWithSegments.
        public fun createWithPoints(
            points: Iterable<Point>, spatialReference: SpatialReference? = null
        ): MutablePart {
            val actualRef = spatialReference ?: points.firstOrNull()?.spatialReference
            return MutablePart(actualRef).apply {
                // Each point is appended in iteration order.
                points.forEach { addPoint(it) }
            }
        }
    }
}
