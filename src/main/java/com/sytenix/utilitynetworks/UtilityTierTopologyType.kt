/*
 * Maps the core tier topology enum onto two public singletons, Radial and Mesh, each holding the
 * core value it stands for. Factory.convertToPublic goes the other way: it matches the core value
 * and returns its singleton. As a result, the same core value always yields the same object, which
 * can be compared by identity.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTierTopologyType

public sealed class UtilityTierTopologyType(internal val coreUtilityTierTopologyType: CoreUtilityTierTopologyType) {

    public object Radial : UtilityTierTopologyType(CoreUtilityTierTopologyType.RADIAL)

    public object Mesh : UtilityTierTopologyType(CoreUtilityTierTopologyType.MESH)

    /**
     * Companion object for internal use only.
     */
    public companion object Factory {
        /**
         * Converts the CoreUtilityTierTopologyType to a public instance of [UtilityTierTopologyType].
         */
        public fun convertToPublic(coreUtilityTierTopologyType: CoreUtilityTierTopologyType): UtilityTierTopologyType = when (coreUtilityTierTopologyType) {
            // Any core value other than these two falls to the else branch and throws
            // IllegalArgumentException.
            CoreUtilityTierTopologyType.RADIAL -> Radial
            CoreUtilityTierTopologyType.MESH -> Mesh
            else -> throw IllegalArgumentException("Could not convert internal CoreUtilityTierTopologyType enum value to public type.")
        }
    }
}
