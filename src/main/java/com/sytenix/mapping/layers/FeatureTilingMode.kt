/*
 * Public choice of feature tiling mode as three singletons that keep their core constants, and a
 * factory that maps each core constant back to its singleton.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreFeatureTilingMode

/**
 * Whether a feature layer requests its features in tiles.
 */
public sealed class FeatureTilingMode(internal val coreFeatureTilingMode: CoreFeatureTilingMode) {

    public object Disabled : FeatureTilingMode(CoreFeatureTilingMode.DISABLED)

    public object EnabledWhenSupported : FeatureTilingMode(CoreFeatureTilingMode.ENABLEDWHENSUPPORTED)

    public object EnabledWithFullResolutionWhenSupported : FeatureTilingMode(CoreFeatureTilingMode.ENABLEDWITHFULLRESOLUTIONWHENSUPPORTED)

    internal object Factory {
        fun convertToPublic(coreFeatureTilingMode: CoreFeatureTilingMode): FeatureTilingMode =
            when (coreFeatureTilingMode) {
                CoreFeatureTilingMode.DISABLED -> Disabled
                CoreFeatureTilingMode.ENABLEDWHENSUPPORTED -> EnabledWhenSupported
                CoreFeatureTilingMode.ENABLEDWITHFULLRESOLUTIONWHENSUPPORTED -> EnabledWithFullResolutionWhenSupported
                else -> throw IllegalArgumentException("Could not convert internal CoreFeatureTilingMode enum value to public type.")
            }
    }
}
