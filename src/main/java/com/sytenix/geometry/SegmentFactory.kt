/*
 * Turns a core segment into its public wrapper by reading the segment type it reports and passing
 * it to the factory of the matching subtype; Segment.Factory inherits this dispatch.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreCubicBezierSegment
import com.sytenix.internal.jni.CoreEllipticArcSegment
import com.sytenix.internal.jni.CoreLineSegment
import com.sytenix.internal.jni.CoreSegment
import com.sytenix.internal.jni.CoreSegmentType
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * The underlying ArcGIS Maps SDK Segment factory.
 */
public open class SegmentFactory: ArcGISFactory<CoreSegment, Segment>() {

    override fun convertToPublic(coreObject: CoreSegment?): Segment? {
        if (coreObject == null) return null
        // Each branch's cast relies on objectType matching the core object's real class; any other
        // type, including unknown, returns null.
        return when (coreObject.objectType) {
            CoreSegmentType.CUBICBEZIERSEGMENT -> CubicBezierSegment.Factory.convertToPublic(coreObject as CoreCubicBezierSegment)!!
            CoreSegmentType.ELLIPTICARCSEGMENT -> EllipticArcSegment.Factory.convertToPublic(coreObject as CoreEllipticArcSegment)!!
            CoreSegmentType.LINESEGMENT -> LineSegment.Factory.convertToPublic(coreObject as CoreLineSegment)!!
            else -> null
        }
    }
}
