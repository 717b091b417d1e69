package com.sytenix.http.internal

import com.sytenix.httpcore.ArcGISHttpClient
import okhttp3.Cache
import java.io.File

/**
 * The cache implementation class extending the [ArcGISHttpClient.Cache]. It is a wrapper around the
 * [Cache] with some modifications to support the API.
 *
 * @param directory the folder where artifacts will be cached.
 * @param maxSize the maximum size of cached artifacts
 */
internal class CacheImpl(directory: File, maxSize: Long): ArcGISHttpClient.Cache(directory, maxSize) {
    /**
     * The OkHttp cache that does the actual storage; this class only forwards eviction to it.
     */
    internal val httpCache = Cache(directory = directory, maxSize = maxSize)

    init {
        // A zero or negative size throws IllegalArgumentException.
        require(maxSize > 0) { "Cache size must be greater than 0." }
    }

    override fun evictAll() {
        httpCache.evictAll()
    }
}
