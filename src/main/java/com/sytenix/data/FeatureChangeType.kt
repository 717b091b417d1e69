package com.sytenix.data

import com.sytenix.internal.jni.CoreFeatureChangeType

/**
 * The type of change that occurred to a [com.sytenix.data.Feature].
 */
public sealed class FeatureChangeType(internal val coreFeatureChangeType: CoreFeatureChangeType) {

    /**
     * The geometry of the feature changed.
     */
    public object Geometry : FeatureChangeType(CoreFeatureChangeType.GEOMETRY)

    /**
     * The attributes of the feature changed.
     */
    public object Attributes : FeatureChangeType(CoreFeatureChangeType.ATTRIBUTES)

    /**
     * Both the attributes and the geometry of the feature changed.
     */
    public object AttributesAndGeometry : FeatureChangeType(CoreFeatureChangeType.ATTRIBUTESANDGEOMETRY)

    /**
     * Factory for [com.sytenix.data.FeatureChangeType].
     */
    public object Factory {
        /**
         * Create a [com.sytenix.data.FeatureChangeType] from a [CoreFeatureChangeType].
         */
        public fun convertToPublic(coreFeatureChangeType: CoreFeatureChangeType): FeatureChangeType =
            when (coreFeatureChangeType) {
                // Each core value maps to a shared singleton, so results can be compared by
                // identity. Any other core value throws IllegalArgumentException, which includes
                // values reaching it from the feature change callback.
                CoreFeatureChangeType.GEOMETRY -> Geometry
                CoreFeatureChangeType.ATTRIBUTES -> Attributes
                CoreFeatureChangeType.ATTRIBUTESANDGEOMETRY -> AttributesAndGeometry
                else -> throw IllegalArgumentException("Could not convert internal CoreFeatureChangeType enum value to public type.")
            }
    }
}
