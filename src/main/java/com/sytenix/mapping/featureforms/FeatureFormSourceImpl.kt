package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreFeatureFormSource

/**
 * An implementation of the [FeatureFormSource] interface.
 */
public class FeatureFormSourceImpl internal constructor(
    internal val coreFeatureFormSource: CoreFeatureFormSource
) : FeatureFormSource {

    /**
     * The feature form definition of this source. It is fetched from the core source on first
     * access and then reused.
     */
    private var _featureFormDefinition: FeatureFormDefinition? = null
    /**
     * A non-null definition is converted once and then reused. A null result is not stored, so
     * later accesses query the core source again.
     */
    override val featureFormDefinition: FeatureFormDefinition?
        get() = _featureFormDefinition ?: run {
            val featureFormDefinition =
                FeatureFormDefinition.Factory.convertToPublic(coreFeatureFormSource.featureFormDefinition)
            _featureFormDefinition = featureFormDefinition
            featureFormDefinition
        }
}
