package com.sytenix.geometry

import com.sytenix.internal.jni.CoreCubicBezierSegment
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A segment of a part, over its core CubicBezierSegment.
 */
public class CubicBezierSegment internal constructor(internal val coreCubicBezierSegment: CoreCubicBezierSegment) : Segment(coreCubicBezierSegment) {

    public object Factory : WrappingFactory<CoreCubicBezierSegment, CubicBezierSegment>(::CubicBezierSegment)
}
