package com.sytenix.geometry

import com.sytenix.internal.jni.CoreSegmentType

/**
 * The type of segment.
 *
 * Line Segments represent a straight line between two points.
 * Elliptic Arc Segments represent a segment that is part of an ellipse.
 * Cubic Bezier Segments are represented as a Bezier curve, which are often used to define spline curves.
 */
public sealed class SegmentType(
    internal val coreSegmentType: CoreSegmentType
){
    /**
     * Represents an unknown or unsupported segment.
     */
    public object Unknown: SegmentType(CoreSegmentType.UNKNOWN)

    /**
     * Represents a line segment.
     */
    public object LineSegment: SegmentType(CoreSegmentType.LINESEGMENT)

    /**
     * Represents a cubic bezier segment.
     */
    public object CubicBezierSegment: SegmentType(CoreSegmentType.CUBICBEZIERSEGMENT)

    /**
     * Represents an elliptic arc segment.
     */
    public object EllipticArcSegment: SegmentType(CoreSegmentType.ELLIPTICARCSEGMENT)

    /**
     * The underlying ArcGIS Maps SDK SegmentType factory.
     */
    public object Factory {
        /**
         * Converts a [CoreSegmentType] to a [SegmentType].
         *
         * @param coreSegmentType The [CoreSegmentType] to convert.
         * @return The [SegmentType] that corresponds to the [CoreSegmentType].
         */
        public fun convertToPublic(coreSegmentType: CoreSegmentType): SegmentType {
            // Each core value maps to one singleton object, so results can be compared by
            // identity. Any other core value throws IllegalArgumentException, whereas
            // SegmentFactory returns null for an unrecognised type.
            return when (coreSegmentType) {
                CoreSegmentType.UNKNOWN -> Unknown
                CoreSegmentType.LINESEGMENT -> LineSegment
                CoreSegmentType.CUBICBEZIERSEGMENT -> CubicBezierSegment
                CoreSegmentType.ELLIPTICARCSEGMENT -> EllipticArcSegment
                else -> throw IllegalArgumentException("Could not convert internal CoreSegmentType enum value to public type.")
            }
        }
    }

}
