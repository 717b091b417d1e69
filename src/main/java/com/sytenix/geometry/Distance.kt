/*
 * Holds a core distance and exposes nothing further. Factory wraps core values into it.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreDistance
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A distance that a measurement reports.
 */
public class Distance internal constructor(internal val coreDistance: CoreDistance) {

    public object Factory : WrappingFactory<CoreDistance, Distance>(::Distance)
}
