/*
 * Wraps a core mobile-geodatabase feature table as an ArcGISFeatureTable. The wrapper is
 * registered in this class's caching Factory under its core table.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreGeodatabaseFeatureTable
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A feature table stored in a mobile geodatabase.
 */
public class GeodatabaseFeatureTable internal constructor(
    internal val coreGeodatabaseFeatureTable: CoreGeodatabaseFeatureTable,
    addToCache: Boolean
) : ArcGISFeatureTable(coreGeodatabaseFeatureTable) {

    /**
     * Runs after the ArcGISFeatureTable constructor and after coreGeodatabaseFeatureTable is
     * assigned. With addToCache false, the wrapper is built but not registered.
     */
    init {
        if (addToCache) {
            Factory.cache(coreGeodatabaseFeatureTable, this)
        }
    }

    internal object Factory : WrapperCachingFactory<CoreGeodatabaseFeatureTable, GeodatabaseFeatureTable>(::GeodatabaseFeatureTable)
}

/**
 * The internal [CoreElement] for this [GeodatabaseFeatureTable].
 */
internal val GeodatabaseFeatureTable.coreElementForGeodatabaseFeatureTable: CoreElement
    get() = CoreElement.fromGeodatabaseFeatureTable(coreGeodatabaseFeatureTable)
