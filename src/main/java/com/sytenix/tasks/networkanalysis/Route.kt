/*
 * Wraps a CoreRoute in the public Route. Factory builds a Route around a core object, and
 * coreElementForRoute turns it back into a CoreElement.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreRoute
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * One route of a route result.
 */
public class Route internal constructor(internal val coreRoute: CoreRoute) {

    internal object Factory : WrappingFactory<CoreRoute, Route>(::Route)
}

internal val Route.coreElementForRoute: CoreElement
    get() = CoreElement.fromRoute(coreRoute)
