/*
 * Wraps a core tier and reads each property from it on every access, converting the trace
 * configuration and topology type into public types. When built with addToCache set, the instance
 * registers itself in the Factory cache, keyed by its core object.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTier
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A utility tier.
 */
public class UtilityTier internal constructor(
    internal val coreUtilityTier: CoreUtilityTier,
    addToCache: Boolean
) {
    /**
     * Not stored: each read converts the core's current configuration anew, and the result may be
     * null.
     */
    public val defaultTraceConfiguration: UtilityTraceConfiguration?
        get() = UtilityTraceConfiguration.Factory.convertToPublic(coreUtilityTier.defaultTraceConfiguration)

    public val name: String
        get() = coreUtilityTier.name

    public val rank: Int
        get() = coreUtilityTier.rank

    public val topologyType: UtilityTierTopologyType
        get() = UtilityTierTopologyType.Factory.convertToPublic(coreUtilityTier.topologyType)

    /**
     * Companion object for internal use only.
     */
    public companion object Factory :
        WrapperCachingFactory<CoreUtilityTier, UtilityTier>(::UtilityTier)

    /**
     * Runs after the primary constructor has set coreUtilityTier, so the cache key is already
     * available.
     */
    init {
        if (addToCache) {
            Factory.cache(coreUtilityTier, this)
        }
    }
}
