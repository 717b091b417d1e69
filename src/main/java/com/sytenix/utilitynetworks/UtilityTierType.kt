/*
 * Follows the same pattern for tier type: the Hierarchical and Partitioned singletons each keep
 * their core value. convertToPublic maps a core value back to its singleton and throws
 * IllegalArgumentException for any other value.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTierType

public sealed class UtilityTierType(internal val coreUtilityTierType: CoreUtilityTierType) {

    public object Hierarchical : UtilityTierType(CoreUtilityTierType.HIERARCHICAL)

    public object Partitioned : UtilityTierType(CoreUtilityTierType.PARTITIONED)

    /**
     * Companion object for internal use only.
     */
    public companion object Factory {
        /**
         * Converts the CoreUtilityTierType to a public instance of [UtilityTierType].
         */
        public fun convertToPublic(coreUtilityTierType: CoreUtilityTierType): UtilityTierType = when (coreUtilityTierType) {
            // Every core value that must convert needs its own branch here; a value with no branch
            // throws.
            CoreUtilityTierType.HIERARCHICAL -> Hierarchical
            CoreUtilityTierType.PARTITIONED -> Partitioned
            else -> throw IllegalArgumentException("Could not convert internal CoreUtilityTierType enum value to public type.")
        }
    }
}
