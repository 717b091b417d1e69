/*
 * Wraps a core OGC feature collection info for public code and turns it back into a CoreElement
 * when core code needs that type.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreOGCFeatureCollectionInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about a feature collection of an OGC API - Features service.
 */
public class OgcFeatureCollectionInfo internal constructor(
    internal val coreOgcFeatureCollectionInfo: CoreOGCFeatureCollectionInfo
) {

    internal object Factory : WrappingFactory<CoreOGCFeatureCollectionInfo, OgcFeatureCollectionInfo>(::OgcFeatureCollectionInfo)
}

/**
 * Calls CoreElement.fromOGCFeatureCollectionInfo on each read; nothing is stored.
 */
internal val OgcFeatureCollectionInfo.coreElementForOgcFeatureCollectionInfo: CoreElement
    get() = CoreElement.fromOGCFeatureCollectionInfo(coreOgcFeatureCollectionInfo)
