/*
 * Wraps a core scale range display filter and gives it back as a CoreElement on request.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreScaleRangeDisplayFilter
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A [DisplayFilter] that applies within a range of scales.
 */
public class ScaleRangeDisplayFilter internal constructor(
    internal val coreScaleRangeDisplayFilter: CoreScaleRangeDisplayFilter,
    addToCache: Boolean
) : DisplayFilter(coreScaleRangeDisplayFilter, addToCache) {

    /**
     * The flag also goes to the DisplayFilter constructor; here it decides whether this wrapper
     * and its core object go to this class's own Factory.cache.
     */
    init {
        if (addToCache) {
            Factory.cache(coreScaleRangeDisplayFilter, this)
        }
    }

    internal object Factory :
        WrapperCachingFactory<CoreScaleRangeDisplayFilter, ScaleRangeDisplayFilter>(::ScaleRangeDisplayFilter)
}

internal val ScaleRangeDisplayFilter.coreElementForScaleRangeDisplayFilter: CoreElement
    get() = CoreElement.fromScaleRangeDisplayFilter(coreScaleRangeDisplayFilter)
