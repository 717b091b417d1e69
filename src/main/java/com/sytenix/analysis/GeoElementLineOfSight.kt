/*
 * Wraps a core geo-element line of sight as a LineOfSight, and registers the wrapper with its
 * caching factory when the constructor is told to.
 */
package com.sytenix.analysis

import com.sytenix.internal.jni.CoreGeoElementLineOfSight
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A line of sight between two geo elements.
 */
public class GeoElementLineOfSight internal constructor(
    internal val coreGeoElementLineOfSight: CoreGeoElementLineOfSight,
    addToCache: Boolean
) : LineOfSight(coreGeoElementLineOfSight) {

    init {
        // The cache entry is keyed by the core object. When addToCache is false, nothing is
        // registered.
        if (addToCache) Factory.cache(coreGeoElementLineOfSight, this)
    }

    /**
     * Builds instances through the two-argument constructor reference.
     */
    internal object Factory : WrapperCachingFactory<CoreGeoElementLineOfSight, GeoElementLineOfSight>(
        ::GeoElementLineOfSight
    )
}
