package com.sytenix.location

import com.sytenix.internal.jni.CoreRouteTrackerLocationDataSource
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A location data source whose locations the core produces itself; starting and stopping need no
 * work here.
 */
public class RouteTrackerLocationDataSource internal constructor(
    internal val coreRouteTrackerLocationDataSource: CoreRouteTrackerLocationDataSource,
    addToCache: Boolean
) : LocationDataSource(coreRouteTrackerLocationDataSource) {

    init {
        if (addToCache) {
            Factory.cache(coreRouteTrackerLocationDataSource, this)
        }
    }

    override suspend fun onStart(): Result<Unit> = Result.success(Unit)

    override suspend fun onStop() {}

    internal object Factory : WrapperCachingFactory<CoreRouteTrackerLocationDataSource, RouteTrackerLocationDataSource>(::RouteTrackerLocationDataSource)
}
