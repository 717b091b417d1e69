package com.sytenix.arcgisservices

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreArcGISFeatureServiceInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about an ArcGIS feature service.
 */
public class ArcGISFeatureServiceInfo internal constructor(internal val coreArcGISFeatureServiceInfo: CoreArcGISFeatureServiceInfo) {

    /**
     * A list of the feature service's table IDs and names.
     */
    public val tableInfos: List<IdInfo>
        get() = coreArcGISFeatureServiceInfo.tableInfos.convertToPublic()

    internal object Factory : WrappingFactory<CoreArcGISFeatureServiceInfo, ArcGISFeatureServiceInfo>(::ArcGISFeatureServiceInfo)
}
