/*
 * Exposes the estimate job's native result as read-only properties, fileSize in bytes and
 * tileCount. Each property is read from the native object on every access rather than stored.
 * Factory builds wrappers from native results.
 */
package com.sytenix.tasks.tilecache

import com.sytenix.internal.jni.CoreEstimateTileCacheSizeResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents the result of an estimate tile cache size job.
 */
public class EstimateTileCacheSizeResult(internal val coreEstimateTileCacheSizeResult: CoreEstimateTileCacheSizeResult) {

    /**
     * The estimated size in bytes of all the tiles.
     */
    public val fileSize: Long
        get() = coreEstimateTileCacheSizeResult.fileSize

    /**
     * The estimated number of tiles.
     */
    public val tileCount: Long
        get() = coreEstimateTileCacheSizeResult.tileCount

    internal object Factory : WrappingFactory<CoreEstimateTileCacheSizeResult, EstimateTileCacheSizeResult>(
        ::EstimateTileCacheSizeResult
    )
}
