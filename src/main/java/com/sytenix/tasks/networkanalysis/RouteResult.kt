/*
 * Wraps a CoreRouteResult as the public RouteResult.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreRouteResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The result of a route solve.
 */
public class RouteResult internal constructor(internal val coreRouteResult: CoreRouteResult) {

    /**
     * Factory builds a RouteResult around a core object.
     */
    internal object Factory : WrappingFactory<CoreRouteResult, RouteResult>(::RouteResult)
}

/**
 * Hands the held core result to CoreElement.fromRouteResult to get its element form.
 */
internal val RouteResult.coreElementForRouteResult: CoreElement
    get() = CoreElement.fromRouteResult(coreRouteResult)
