package com.sytenix.mapping.reduction

import com.sytenix.internal.jni.CoreAggregationFeatureReduction
import com.sytenix.internal.jni.CoreFeatureReduction
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * The base class of the ways a layer or graphics overlay reduces the number of features it draws.
 */
public sealed class FeatureReduction(internal val coreFeatureReduction: CoreFeatureReduction) {

    /**
     * Converts a core feature reduction to the public class of its kind.
     */
    internal object Factory : ArcGISFactory<CoreFeatureReduction, FeatureReduction>() {
        override fun convertToPublic(coreObject: CoreFeatureReduction?): FeatureReduction? = when (coreObject) {
            null -> null
            is CoreAggregationFeatureReduction -> AggregationFeatureReduction.Factory.convertToPublic(coreObject)
            else -> throw UnsupportedOperationException("Unsupported feature reduction type")
        }
    }
}
