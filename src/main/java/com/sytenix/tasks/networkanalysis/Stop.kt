/*
 * Wraps a CoreStop as the public Stop.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreStop
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A stop on a route.
 */
public class Stop internal constructor(internal val coreStop: CoreStop) {

    /**
     * Factory builds a Stop around a core object.
     */
    internal object Factory : WrappingFactory<CoreStop, Stop>(::Stop)
}

/**
 * Converts the held core stop to a CoreElement with CoreElement.fromStop.
 */
internal val Stop.coreElementForStop: CoreElement
    get() = CoreElement.fromStop(coreStop)
