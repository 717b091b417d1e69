package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreArcGISFeatureServiceInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about an ArcGIS feature service.
 */
public class ArcGISFeatureServiceInfo internal constructor(internal val coreArcGISFeatureServiceInfo: CoreArcGISFeatureServiceInfo) {

    internal object Factory : WrappingFactory<CoreArcGISFeatureServiceInfo, ArcGISFeatureServiceInfo>(::ArcGISFeatureServiceInfo)
}
