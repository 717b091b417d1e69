/*
 * Represents the four core U-turn policy values as singleton objects of a sealed class. Each
 * object holds its core value for the trip back into the core layer, and Factory maps a core value
 * to its singleton.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreUTurnPolicy

/**
 * The policies for making U-turns at junctions.
 */
public sealed class UTurnPolicy(internal val coreUTurnPolicy: CoreUTurnPolicy) {

    /** U-turns are not allowed. */
    public object NotAllowed : UTurnPolicy(CoreUTurnPolicy.NOTALLOWED)

    /** U-turns are allowed at dead ends. */
    public object AllowedAtDeadEnds : UTurnPolicy(CoreUTurnPolicy.ALLOWEDATDEADENDS)

    /** U-turns are allowed at intersections. */
    public object AllowedAtIntersections :
        UTurnPolicy(CoreUTurnPolicy.ALLOWEDATINTERSECTIONS)

    /** U-turns are allowed at intersections and dead ends. */
    public object AllowedAtDeadEndsAndIntersections :
        UTurnPolicy(CoreUTurnPolicy.ALLOWEDATDEADENDSANDINTERSECTIONS)

    public object Factory {
        /**
         * A helper function that converts a [CoreUTurnPolicy] to a [UTurnPolicy].
         */
        public fun convertToPublic(coreUTurnPolicy: CoreUTurnPolicy): UTurnPolicy {
            // Each branch returns the existing singleton, so converting the same core value twice
            // gives the identical object; for example, NOTALLOWED always yields NotAllowed. Any
            // core value not listed reaches the else branch and throws IllegalArgumentException
            // rather than returning a default.
            return when (coreUTurnPolicy) {
                CoreUTurnPolicy.NOTALLOWED -> NotAllowed
                CoreUTurnPolicy.ALLOWEDATDEADENDS -> AllowedAtDeadEnds
                CoreUTurnPolicy.ALLOWEDATINTERSECTIONS -> AllowedAtIntersections
                CoreUTurnPolicy.ALLOWEDATDEADENDSANDINTERSECTIONS -> AllowedAtDeadEndsAndIntersections
                else -> throw IllegalArgumentException("Could not convert internal CoreUTurnPolicy enum value to public type.")
            }
        }
    }
}
