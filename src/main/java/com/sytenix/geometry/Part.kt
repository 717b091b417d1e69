package com.sytenix.geometry

import com.sytenix.internal.jni.CoreImmutablePart
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a part in a [PolyLine] or [Polygon]. A part in a PolyLine is a sequence of
 * connected line segments. In Polygon, a part is a sequence of connected line segments enclosing
 * an area.
 *
 * A part ends at the point where the path becomes disconnected from the start of the part. If the
 * start and end points are the same, then the result is a closed ring.
 *
 * A Part can be a smooth ring (single smooth section), be composed of circular arc sections,
 * Bezier sections, or a mixture of these, or be a simple sequence of line segments created from
 * a sequence of points.
 *
 * A PolyLine is open, so the first point is not coincident with the last point.
 *
 * A Polygon part is closed: it is disconnected at the start point to generate the segment that
 * closes the ring, but the start and end points are coincident.
 */
public class Part internal constructor(
    internal val coreImmutablePart: CoreImmutablePart,
) : AbstractList<Segment>() {

    /**
     * Gets the list of [Point] that make up the vertices of this part.
     */
    public val points: Iterable<Point> = object : AbstractList<Point>() {
        // A live view: each read goes to getPoint and pointCount on the core part, so no points
        // are copied when the part is created.
        override fun get(index: Int): Point = getPoint(index)
        override val size: Int
            get() = pointCount
    }

    /**
     * Gets the [SpatialReference] associated with this part.
     */
    private var _spatialReference: SpatialReference? = null
    /**
     * Cached after the first non-null read; a null result is fetched again next time.
     */
    public val spatialReference: SpatialReference?
        get() = _spatialReference ?: SpatialReference.Factory.convertToPublic(
            coreImmutablePart.getSpatialReference()
        ).also { _spatialReference = it }

    /**
     * The number of [Segment] objects in this part.
     */
    override val size: Int
        get() = coreImmutablePart.getSegmentCount().toInt()

    /**
     * Indicates whether or not this part is empty.
     */
    override fun isEmpty(): Boolean = coreImmutablePart.isEmpty

    /**
     * Whether this part has curves.
     */
    public val hasCurves: Boolean
        get() = coreImmutablePart.getHasCurves()

    /**
     * Gets the [Segment] at [index].
     */
    override fun get(index: Int): Segment =
        Segment.Factory.convertToPublic(coreImmutablePart.getSegment(index))!!
    /**
     * The [Point] where this part starts.
     */
    private var _startPoint : Point? = null
    /**
     * Wrapped once and cached; if the core returns no start point, null is returned and the core
     * is asked again on the next read.
     */
    public val startPoint: Point?
        get() = _startPoint ?: Point.Factory.convertToPublic(
            coreImmutablePart.getStartPoint()
        ).also { _startPoint = it }

    /**
     * The [Point] where this part ends.
     */
    private var _endPoint : Point? = null
    /**
     * Same caching rule as startPoint: a null result is not kept.
     */
    public val endPoint: Point?
        get() = _endPoint ?: Point.Factory.convertToPublic(
            coreImmutablePart.getEndPoint()
        ).also { _endPoint = it }


    /**
     * Gets the index of the [Segment] whose start [Point] is the [Point] at [pointIndex].
     *
     * @param pointIndex index of [Point] to find corresponding [Segment].
     */
    public fun getSegmentIndexFromStartPointIndex(pointIndex: Int): Int {
        // An out-of-range index gives -1 rather than an exception. Any other exception from the
        // core still propagates. For example, a part with 3 points and 2 segments given pointIndex
        // 5 returns -1.
        return try {
            coreImmutablePart.getSegmentIndexFromStartPointIndex(pointIndex).toInt()
        } catch (e: IndexOutOfBoundsException) {
            -1
        }
    }

    /**
     * Gets the index of the [Segment] whose end [Point] is the [Point] at [pointIndex].
     *
     * @param pointIndex index of [Point] to find corresponding [Segment].
     */
    public fun getSegmentIndexFromEndPointIndex(pointIndex: Int): Int {
        // Same -1 rule as getSegmentIndexFromStartPointIndex.
        return try {
            coreImmutablePart.getSegmentIndexFromEndPointIndex(pointIndex).toInt()
        } catch (e: IndexOutOfBoundsException) {
            -1
        }
    }


    /**
     * Gets the index of the start [Point] of the [Segment] at [segmentIndex].
     *
     * @param segmentIndex index of [Segment] to find corresponding [Point].
     */
    public fun getStartPointIndexFromSegmentIndex(segmentIndex: Int): Int {
        // Out-of-range segmentIndex gives -1; other exceptions propagate.
        return try {
            coreImmutablePart.getStartPointIndexFromSegmentIndex(segmentIndex).toInt()
        } catch (e: IndexOutOfBoundsException) {
            -1
        }
    }

    /**
     * Gets the index of the end [Point] of the [Segment] at [segmentIndex].
     *
     * @param segmentIndex index of [Segment] to find corresponding [Point].
     */
    public fun getEndPointIndexFromSegmentIndex(segmentIndex: Int): Int {
        // Same -1 rule as getStartPointIndexFromSegmentIndex.
        return try {
            coreImmutablePart.getEndPointIndexFromSegmentIndex(segmentIndex).toInt()
        } catch (e: IndexOutOfBoundsException) {
            -1
        }
    }

    /**
     * The [Point] at [pointIndex].
     *
     * @param pointIndex index of [Point]
     */
    public fun getPoint(pointIndex: Int): Point =
        Point.Factory.convertToPublic(coreImmutablePart.getPoint(pointIndex))!!

    /**
     * The number of [Point] objects that compose this part.
     */
    public val pointCount: Int
        get() = coreImmutablePart.getPointCount().toInt()

    /**
     * The number of [Segment] objects that compose this part.
     */
    public val segmentCount: Int
        get() = coreImmutablePart.getSegmentCount().toInt()

    /**
     * Builds this wrapper around a core part through the internal constructor.
     */
    public object Factory :
        WrappingFactory<CoreImmutablePart, Part>(::Part)
}
