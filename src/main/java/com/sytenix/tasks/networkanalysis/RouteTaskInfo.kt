/*
 * Wraps a CoreRouteTaskInfo so the public RouteTaskInfo holds it, and Factory builds one from a
 * core object.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreRouteTaskInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about a route task.
 */
public class RouteTaskInfo internal constructor(internal val coreRouteTaskInfo: CoreRouteTaskInfo) {

    internal object Factory : WrappingFactory<CoreRouteTaskInfo, RouteTaskInfo>(::RouteTaskInfo)
}
