/*
 * Pairs each core feature request mode with a singleton that keeps its core constant. Factory maps
 * core constants back to these objects and throws for any constant it does not list.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreFeatureRequestMode

/**
 * When a service feature table requests features from its service.
 */
public sealed class FeatureRequestMode(internal val coreFeatureRequestMode: CoreFeatureRequestMode) {

    /**
     * Each object's coreFeatureRequestMode is the value handed back to the core when that mode is
     * used.
     */
    public object Undefined : FeatureRequestMode(CoreFeatureRequestMode.UNDEFINED)

    public object ManualCache : FeatureRequestMode(CoreFeatureRequestMode.MANUALCACHE)

    public object OnInteractionCache : FeatureRequestMode(CoreFeatureRequestMode.ONINTERACTIONCACHE)

    public object OnInteractionNoCache : FeatureRequestMode(CoreFeatureRequestMode.ONINTERACTIONNOCACHE)

    internal object Factory {
        /**
         * Four constants are matched here. Any other CoreFeatureRequestMode value falls to else
         * and throws IllegalArgumentException, so a new core mode needs its own case here.
         */
        fun convertToPublic(coreFeatureRequestMode: CoreFeatureRequestMode): FeatureRequestMode =
            when (coreFeatureRequestMode) {
                CoreFeatureRequestMode.UNDEFINED -> Undefined
                CoreFeatureRequestMode.MANUALCACHE -> ManualCache
                CoreFeatureRequestMode.ONINTERACTIONCACHE -> OnInteractionCache
                CoreFeatureRequestMode.ONINTERACTIONNOCACHE -> OnInteractionNoCache
                else -> throw IllegalArgumentException("Could not convert internal CoreFeatureRequestMode enum value to public type.")
            }
    }
}
