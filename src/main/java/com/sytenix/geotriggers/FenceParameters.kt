/*
 * Models fence parameters as a sealed base over the core object; Factory picks the public subclass
 * from the runtime class of the core object and hands the work to that subclass's own factory.
 */
package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreFeatureFenceParameters
import com.sytenix.internal.jni.CoreFenceParameters
import com.sytenix.internal.jni.CoreGraphicFenceParameters
import com.sytenix.internal.jni.CoreGraphicsOverlayFenceParameters
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Describes the fences (areas) that a [FenceGeotrigger] checks positions against.
 */
public sealed class FenceParameters(internal val coreFenceParameters: CoreFenceParameters) {

    /**
     * Converts core fence parameters to the public subclass of their type.
     */
    internal object Factory : ArcGISFactory<CoreFenceParameters, FenceParameters>() {
        /**
         * A null input, or a core object of none of the three listed classes, gives null rather
         * than an exception, so callers must handle a null result.
         */
        override fun convertToPublic(coreObject: CoreFenceParameters?): FenceParameters? = when (coreObject) {
            is CoreFeatureFenceParameters -> FeatureFenceParameters.Factory.convertToPublic(coreObject)
            is CoreGraphicFenceParameters -> GraphicFenceParameters.Factory.convertToPublic(coreObject)
            is CoreGraphicsOverlayFenceParameters -> GraphicsOverlayFenceParameters.Factory.convertToPublic(coreObject)
            else -> null
        }
    }
}
