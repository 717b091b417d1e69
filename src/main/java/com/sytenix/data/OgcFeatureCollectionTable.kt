/*
 * Wraps the core table of one OGC API - Features collection as a FeatureTable. The superclass is
 * told not to cache, so any registration happens here, in this class's own caching Factory.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreOGCFeatureCollectionTable
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A feature table of one collection of an OGC API - Features service.
 */
public class OgcFeatureCollectionTable internal constructor(
    internal val coreOGCFeatureCollectionTable: CoreOGCFeatureCollectionTable,
    addToCache: Boolean
) : FeatureTable(coreOGCFeatureCollectionTable, addToCache = false) {

    /**
     * Keys the cache on coreOGCFeatureCollectionTable, which is already assigned by the time init
     * runs. A wrapper made with addToCache false stays outside the cache.
     */
    init {
        if (addToCache) {
            Factory.cache(coreOGCFeatureCollectionTable, this)
        }
    }

    internal object Factory : WrapperCachingFactory<CoreOGCFeatureCollectionTable, OgcFeatureCollectionTable>(::OgcFeatureCollectionTable)
}

/**
 * The internal [CoreElement] for this [OgcFeatureCollectionTable].
 */
internal val OgcFeatureCollectionTable.coreElementForOgcFeatureCollectionTable: CoreElement
    get() = CoreElement.fromOGCFeatureCollectionTable(coreOGCFeatureCollectionTable)
