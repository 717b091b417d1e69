package com.sytenix.geometry

import com.sytenix.internal.jni.CoreSegment

/**
 * Defines a segment, which connects a start point and an end point in a [Multipart] shape.
 */
public sealed class Segment(
    internal val coreSegment: CoreSegment
) {

    /**
     * The end point is converted on its first read and cached. It is internal, so code in this
     * module can set it in advance.
     */
    internal lateinit var _endPoint: Point
    /**
     * The end point of this segment.
     */
    public val endPoint: Point
        get() = if (::_endPoint.isInitialized) {
            _endPoint
        } else {
            _endPoint = Point.Factory.convertToPublic(coreSegment.endPoint)!!
            _endPoint
        }

    /**
     * True if this [Segment] is closed.
     */
    public val isClosed: Boolean
        get() = coreSegment.isClosed

    /**
     * True if this [Segment] is a curve.
     */
    public val isCurve: Boolean
        get() = coreSegment.isCurve

    /**
     * The segment type.
     */
    internal val objectType: SegmentType
        get() = SegmentType.Factory.convertToPublic(coreSegment.objectType)

    /**
     * Null means both "not yet read" and "the core has no spatial reference". A segment without
     * one queries the core on every read.
     */
    internal var _spatialReference: SpatialReference? = null
    /**
     * Returns a reference to the spatial reference of the segment.
     */
    public val spatialReference: SpatialReference?
        get() = _spatialReference
            ?: SpatialReference.Factory.convertToPublic(coreSegment.spatialReference).also { _spatialReference = it }

    internal lateinit var _startPoint: Point
    /**
     * The start point of this segment.
     */
    public val startPoint: Point
        get() = if (::_startPoint.isInitialized) {
            _startPoint
        } else {
            _startPoint = Point.Factory.convertToPublic(coreSegment.startPoint)!!
            _startPoint
        }

    /**
     * Checks if the specified segment is the same object as, or equal to this segment.
     *
     * Two segments are considered to be equal if their underlying core segments are equal.
     *
     * @param other The other segment to compare this segment with.
     * @return [Boolean] value - true if the specified segment is equal to this segment.
     */
    override fun equals(other: Any?): Boolean {
        // Equality depends only on the core segments. Two wrappers of different subclasses are
        // equal when their cores are equal.
        return (other is Segment) && this.coreSegment == other.coreSegment
    }

    /**
     * Returns a hash code value for this object.
     */
    override fun hashCode(): Int {
        // The hash is derived from the core, which is also what equals compares.
        return coreSegment.hash.toInt()
    }

    /**
     * Dispatches on the core type to the matching subtype factory.
     */
    public object Factory : SegmentFactory()
}
