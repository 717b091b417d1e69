/*
 * Maps core feature object types to internal singleton objects. Factory throws for any core value
 * other than the two listed.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreFeatureObjectType

/**
 * The kinds of feature.
 */
internal sealed class FeatureObjectType(internal val coreFeatureObjectType: CoreFeatureObjectType) {

    object ArcGISFeature : FeatureObjectType(CoreFeatureObjectType.ARCGISFEATURE)

    object Feature : FeatureObjectType(CoreFeatureObjectType.FEATURE)

    internal object Factory {
        /**
         * Any CoreFeatureObjectType other than ARCGISFEATURE or FEATURE falls to the else branch
         * and throws IllegalArgumentException, so adding a core kind requires a new case.
         */
        fun convertToPublic(coreFeatureObjectType: CoreFeatureObjectType): FeatureObjectType =
            when (coreFeatureObjectType) {
                CoreFeatureObjectType.ARCGISFEATURE -> ArcGISFeature
                CoreFeatureObjectType.FEATURE -> Feature
                else -> throw IllegalArgumentException("Could not convert internal CoreFeatureObjectType enum value to public type.")
            }
    }
}
