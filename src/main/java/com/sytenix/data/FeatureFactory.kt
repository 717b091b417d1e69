package com.sytenix.data

import com.sytenix.internal.jni.CoreArcGISFeature
import com.sytenix.internal.jni.CoreFeature
import com.sytenix.internal.jni.CoreFeatureObjectType
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Wraps a core feature in the public class of its kind; ArcGIS features come from the cache of
 * [ArcGISFeature.Factory].
 */
public open class FeatureFactory : WrapperCachingFactory<CoreFeature, Feature>(
    { coreFeature, addToCache -> Feature(coreFeature, addToCache) }
) {
    override fun convertToPublic(coreObject: CoreFeature?): Feature? =
        when (coreObject?.objectType) {
            null -> null
            CoreFeatureObjectType.ARCGISFEATURE -> ArcGISFeature.Factory.convertToPublic(coreObject as CoreArcGISFeature)
            else -> super.convertToPublic(coreObject)
        }
}
