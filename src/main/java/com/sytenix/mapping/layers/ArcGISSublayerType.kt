/*
 * Internal mapping between the core sublayer-type enum and singleton objects, with a single kind.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreArcGISSublayerType

/**
 * The kind of an [ArcGISSublayer].
 */
internal sealed class ArcGISSublayerType(internal val coreArcGISSublayerType: CoreArcGISSublayerType) {

    object ArcGISMapImageSublayer : ArcGISSublayerType(CoreArcGISSublayerType.ARCGISMAPIMAGESUBLAYER)

    object Factory {
        fun convertToPublic(coreArcGISSublayerType: CoreArcGISSublayerType): ArcGISSublayerType {
            // The when has no else, so a new core constant stops compiling until it gets a branch
            // here.
            return when (coreArcGISSublayerType) {
                CoreArcGISSublayerType.ARCGISMAPIMAGESUBLAYER -> ArcGISMapImageSublayer
            }
        }
    }
}
