package com.sytenix.location

import com.sytenix.internal.jni.CoreNMEALocationDataSource
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A location data source whose locations the core produces itself; starting and stopping need no
 * work here.
 */
public class NmeaLocationDataSource internal constructor(
    internal val coreNMEALocationDataSource: CoreNMEALocationDataSource,
    addToCache: Boolean
) : LocationDataSource(coreNMEALocationDataSource) {

    init {
        if (addToCache) {
            Factory.cache(coreNMEALocationDataSource, this)
        }
    }

    override suspend fun onStart(): Result<Unit> = Result.success(Unit)

    override suspend fun onStop() {}

    internal object Factory : WrapperCachingFactory<CoreNMEALocationDataSource, NmeaLocationDataSource>(::NmeaLocationDataSource)
}
