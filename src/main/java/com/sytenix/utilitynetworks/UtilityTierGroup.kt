/*
 * Wraps a core tier group, giving its name, a lookup of one tier by name and the list of all
 * tiers. Tiers are converted to public UtilityTier wrappers on every call. Like UtilityTier, it
 * adds itself to the Factory cache only when addToCache is true.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityTierGroup
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
* A utility tier group.
*/
public class UtilityTierGroup internal constructor(
    internal val coreUtilityTierGroup: CoreUtilityTierGroup,
    addToCache: Boolean
) {

    public val name: String
        get() = coreUtilityTierGroup.name

    /**
     * The core lookup result goes through UtilityTier's factory, so the answer may be null.
     */
    public fun getTier(tierName: String): UtilityTier? =
        UtilityTier.Factory.convertToPublic(coreUtilityTierGroup.getTier(tierName))

    public val tiers: List<UtilityTier>
        get() {
            // A new public list is converted on every read of tiers.
            return coreUtilityTierGroup.tiers.convertToPublic()
        }

    /**
     * Companion object for internal use only.
     */
    public companion object Factory :
        WrapperCachingFactory<CoreUtilityTierGroup, UtilityTierGroup>(::UtilityTierGroup)

    init {
        if (addToCache) {
            Factory.cache(coreUtilityTierGroup, this)
        }
    }
}
