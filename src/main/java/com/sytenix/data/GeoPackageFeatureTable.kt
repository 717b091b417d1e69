/*
 * Wraps a core GeoPackage feature table as a FeatureTable. Registration of the wrapper is done by
 * this subclass in its own caching Factory, not by FeatureTable.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreGeoPackageFeatureTable
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A feature table stored in a GeoPackage file.
 */
public class GeoPackageFeatureTable internal constructor(
    internal val coreGeoPackageFeatureTable: CoreGeoPackageFeatureTable,
    addToCache: Boolean
) : FeatureTable(coreGeoPackageFeatureTable, addToCache = false) {

    /**
     * FeatureTable is built with addToCache = false, so this block is the only registration. It
     * runs after coreGeoPackageFeatureTable is set, and it keys the cache entry on that core
     * table.
     */
    init {
        if (addToCache) {
            Factory.cache(coreGeoPackageFeatureTable, this)
        }
    }

    internal object Factory : WrapperCachingFactory<CoreGeoPackageFeatureTable, GeoPackageFeatureTable>(::GeoPackageFeatureTable)
}

/**
 * The internal [CoreElement] for this [GeoPackageFeatureTable].
 */
internal val GeoPackageFeatureTable.coreElementForGeoPackageFeatureTable: CoreElement
    get() = CoreElement.fromGeoPackageFeatureTable(coreGeoPackageFeatureTable)
