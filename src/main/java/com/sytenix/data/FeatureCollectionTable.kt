/*
 * Wraps a core feature collection table as a FeatureTable that is also a FeatureSet. It registers
 * itself with its own caching factory when asked, and exposes its core object as a CoreElement.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreFeatureCollectionTable
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A feature table held in a feature collection.
 */
public class FeatureCollectionTable internal constructor(
    internal val coreFeatureCollectionTable: CoreFeatureCollectionTable,
    addToCache: Boolean
) : FeatureTable(coreFeatureCollectionTable, addToCache = false), FeatureSet {

    /**
     * This block runs after the FeatureTable constructor. That constructor was passed addToCache =
     * false, so this is the only registration the class makes, under the collection-table factory.
     */
    init {
        if (addToCache) {
            Factory.cache(coreFeatureCollectionTable, this)
        }
    }

    /**
     * Uses the two-argument constructor reference to build wrappers.
     */
    internal object Factory : WrapperCachingFactory<CoreFeatureCollectionTable, FeatureCollectionTable>(::FeatureCollectionTable)
}

/**
 * The internal [CoreElement] for this [FeatureCollectionTable].
 */
internal val FeatureCollectionTable.coreElementForFeatureCollectionTable: CoreElement
    get() = CoreElement.fromFeatureCollectionTable(coreFeatureCollectionTable)
