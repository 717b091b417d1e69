package com.sytenix.geometry

import com.sytenix.internal.jni.CoreEllipticArcSegment
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A segment of a part, over its core EllipticArcSegment.
 */
public class EllipticArcSegment internal constructor(internal val coreEllipticArcSegment: CoreEllipticArcSegment) : Segment(coreEllipticArcSegment) {

    public object Factory : WrappingFactory<CoreEllipticArcSegment, EllipticArcSegment>(::EllipticArcSegment)
}
