package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreWFSFeatureTable
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A feature table of one layer of a WFS service.
 */
public class WfsFeatureTable internal constructor(
    internal val coreWFSFeatureTable: CoreWFSFeatureTable,
    addToCache: Boolean
) : FeatureTable(coreWFSFeatureTable, addToCache = false) {

    init {
        if (addToCache) {
            Factory.cache(coreWFSFeatureTable, this)
        }
    }

    internal object Factory : WrapperCachingFactory<CoreWFSFeatureTable, WfsFeatureTable>(::WfsFeatureTable)
}

/**
 * The internal [CoreElement] for this [WfsFeatureTable].
 */
internal val WfsFeatureTable.coreElementForWfsFeatureTable: CoreElement
    get() = CoreElement.fromWFSFeatureTable(coreWFSFeatureTable)
