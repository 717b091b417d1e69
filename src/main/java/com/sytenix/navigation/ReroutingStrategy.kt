/*
 * Maps rerouting strategy values from the core layer to a closed set of singleton public objects.
 * Each object keeps the core value it stands for, so setters can pass it straight back to the
 * core. The private constructor limits the set to these three objects.
 */
package com.sytenix.navigation

import com.sytenix.internal.jni.CoreReroutingStrategy

/**
 * A route reroute strategy.
 */
public sealed class ReroutingStrategy private constructor(internal val coreReroutingStrategy: CoreReroutingStrategy) {
    /**
     * RerouteToNextStop.
     */
    public object ToNextStop : ReroutingStrategy(CoreReroutingStrategy.TONEXTSTOP)
    
    /**
     * RerouteToNextWaypoint.
     */
    public object ToNextWaypoint : ReroutingStrategy(CoreReroutingStrategy.TONEXTWAYPOINT)
    
    /**
     * ResequenceStopsOnly.
     */
    public object ResequenceStopsOnly : ReroutingStrategy(CoreReroutingStrategy.RESEQUENCESTOPSONLY)
    
    /**
     * Factory for ReroutingStrategy type class to utilize convertToPublic function.
     */
    public object Factory {
        /**
         * Convert internal core object to public ReroutingStrategy object.
         */
        fun convertToPublic(coreReroutingStrategy: CoreReroutingStrategy): ReroutingStrategy {
            // Each known core value maps to its one shared singleton. Any other value throws
            // IllegalArgumentException, so the strategy getter of ReroutingParameters fails on an
            // unmapped core value.
            val convertedTypedObject = when (coreReroutingStrategy) {
                CoreReroutingStrategy.TONEXTWAYPOINT -> ToNextWaypoint
                CoreReroutingStrategy.TONEXTSTOP -> ToNextStop
                CoreReroutingStrategy.RESEQUENCESTOPSONLY -> ResequenceStopsOnly
                else -> throw IllegalArgumentException("Could not convert internal CoreReroutingStrategy enum value to public type.")
            }
            return convertedTypedObject
        }
    }
}
