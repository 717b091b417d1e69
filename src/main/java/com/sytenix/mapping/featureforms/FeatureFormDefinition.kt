package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreFeatureFormDefinition
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * The feature form definition used for defining the form for editing a feature.
 */
public class FeatureFormDefinition internal constructor(
    internal val coreFeatureFormDefinition: CoreFeatureFormDefinition,
    addToCache: Boolean
) {
    /**
     * When addToCache is false, building the wrapper leaves the factory's cache untouched.
     */
    init {
        // Registers this wrapper in the factory's cache for its core object.
        if (addToCache) {
            Factory.cache(coreFeatureFormDefinition, this)
        }
    }

    /**
     * The description of the feature form.
     */
    public val description: String get() = coreFeatureFormDefinition.description

    /**
     * The title of the feature form.
     */
    public val title: String get() = coreFeatureFormDefinition.title

    internal object Factory :
        WrapperCachingFactory<CoreFeatureFormDefinition, FeatureFormDefinition>(::FeatureFormDefinition)
}
