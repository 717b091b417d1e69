package com.sytenix.geometry

import com.sytenix.internal.jni.CoreLineSegment
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A segment of a part, over its core LineSegment.
 */
public class LineSegment internal constructor(internal val coreLineSegment: CoreLineSegment) : Segment(coreLineSegment) {

    public object Factory : WrappingFactory<CoreLineSegment, LineSegment>(::LineSegment)
}
