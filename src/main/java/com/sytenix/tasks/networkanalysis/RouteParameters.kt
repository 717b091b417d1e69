/*
 * Wraps a CoreRouteParameters as the public RouteParameters.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreRouteParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The parameters of a route solve.
 */
public class RouteParameters internal constructor(internal val coreRouteParameters: CoreRouteParameters) {

    /**
     * Factory turns a core object into RouteParameters through the internal constructor reference.
     */
    internal object Factory : WrappingFactory<CoreRouteParameters, RouteParameters>(::RouteParameters)
}

/**
 * Converts the held core parameters to a CoreElement with CoreElement.fromRouteParameters.
 */
internal val RouteParameters.coreElementForRouteParameters: CoreElement
    get() = CoreElement.fromRouteParameters(coreRouteParameters)
