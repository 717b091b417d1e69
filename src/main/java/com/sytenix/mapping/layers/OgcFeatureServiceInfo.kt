/*
 * Read-only view over core OGC service metadata. Description and title are read from the core
 * object on every access. featureCollectionInfos converts the core collection into a new public
 * list on every read, because nothing here caches it.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreOGCFeatureServiceInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Metadata for the OGC feature service.
 */
public class OgcFeatureServiceInfo internal constructor(internal val coreOgcFeatureServiceInfo: CoreOGCFeatureServiceInfo) {
    /** Description of the OGC feature service. */
    public val description: String
        get() = coreOgcFeatureServiceInfo.description

    /** Information for each feature collection of the service. */
    public val featureCollectionInfos: List<OgcFeatureCollectionInfo>
        get() = coreOgcFeatureServiceInfo.featureCollectionInfos.convertToPublic()

    /** Title of the OGC feature service. */
    public val title: String
        get() = coreOgcFeatureServiceInfo.title

    /**
     * Wraps a core info object through the internal constructor, as OgcFeatureService.serviceInfo
     * does.
     */
    internal object Factory : WrappingFactory<CoreOGCFeatureServiceInfo, OgcFeatureServiceInfo>(::OgcFeatureServiceInfo)
}
