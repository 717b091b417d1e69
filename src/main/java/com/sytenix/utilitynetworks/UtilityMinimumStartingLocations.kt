package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityMinimumStartingLocations

/**
 * The minimum required number of starting locations required for a utility trace.
 */
public sealed class UtilityMinimumStartingLocations(internal val coreUtilityMinimumStartingLocations: CoreUtilityMinimumStartingLocations) {

    /**
     * The trace requires one starting location (*One*).
     */
    public object One : UtilityMinimumStartingLocations(CoreUtilityMinimumStartingLocations.ONE)

    /**
     * The trace requires two or more starting locations (*Many*).
     */
    public object Many : UtilityMinimumStartingLocations(CoreUtilityMinimumStartingLocations.MANY)

    /**
     * Maps a core value to its singleton object, so callers can compare the result with One or
     * Many by identity.
     */
    internal object Factory {
        fun convertToPublic(coreUtilityMinimumStartingLocations: CoreUtilityMinimumStartingLocations): UtilityMinimumStartingLocations {
            // Any other core value throws IllegalArgumentException instead of falling back to a
            // default, so a new core value needs its own branch here.
            return when (coreUtilityMinimumStartingLocations) {
                CoreUtilityMinimumStartingLocations.ONE -> One
                CoreUtilityMinimumStartingLocations.MANY -> Many
                else -> throw IllegalArgumentException(
                    "Could not convert internal CoreUtilityMinimumStartingLocations enum value to public type."
                )
            }
        }
    }
}
