/*
 * Picks the public sublayer class for a core sublayer from its reported object type, then
 * delegates to that class's factory.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreArcGISMapImageSublayer
import com.sytenix.internal.jni.CoreArcGISSublayer
import com.sytenix.internal.jni.CoreArcGISSublayerType
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Wraps a core sublayer in the public class of its sublayer type.
 */
public open class ArcGISSublayerFactory : ArcGISFactory<CoreArcGISSublayer, ArcGISSublayer>() {
    /**
     * A null sublayer gives a null type and so a null result; the cast relies on the reported type
     * matching the core class.
     */
    override fun convertToPublic(coreObject: CoreArcGISSublayer?): ArcGISSublayer? =
        when (coreObject?.objectType) {
            CoreArcGISSublayerType.ARCGISMAPIMAGESUBLAYER ->
                ArcGISMapImageSublayer.Factory.convertToPublic(coreObject as CoreArcGISMapImageSublayer)
            null -> null
        }
}
