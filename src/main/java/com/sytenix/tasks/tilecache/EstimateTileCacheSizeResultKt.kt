/*
 * Converts an estimate result into a native CoreElement through an internal extension property,
 * building a new element on each read.
 */
package com.sytenix.tasks.tilecache

import com.sytenix.internal.jni.CoreElement

internal val EstimateTileCacheSizeResult.coreElementForEstimateTileCacheSizeResult: CoreElement
    get() =
        CoreElement.fromEstimateTileCacheSizeResult(
            this@coreElementForEstimateTileCacheSizeResult.coreEstimateTileCacheSizeResult
        )
