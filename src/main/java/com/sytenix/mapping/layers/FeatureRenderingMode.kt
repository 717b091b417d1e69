/*
 * Public choice of feature rendering mode as three singletons holding core constants, plus a
 * factory that maps the core enum back to them.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreFeatureRenderingMode

/**
 * How a feature layer draws its features: redrawn with the view, or drawn into tiles.
 */
public sealed class FeatureRenderingMode(internal val coreFeatureRenderingMode: CoreFeatureRenderingMode) {

    public object Automatic : FeatureRenderingMode(CoreFeatureRenderingMode.AUTOMATIC)

    public object Static : FeatureRenderingMode(CoreFeatureRenderingMode.STATIC)

    public object Dynamic : FeatureRenderingMode(CoreFeatureRenderingMode.DYNAMIC)

    internal object Factory {
        fun convertToPublic(coreFeatureRenderingMode: CoreFeatureRenderingMode): FeatureRenderingMode =
            when (coreFeatureRenderingMode) {
                CoreFeatureRenderingMode.AUTOMATIC -> Automatic
                CoreFeatureRenderingMode.STATIC -> Static
                CoreFeatureRenderingMode.DYNAMIC -> Dynamic
                else -> throw IllegalArgumentException("Could not convert internal CoreFeatureRenderingMode enum value to public type.")
            }
    }
}
