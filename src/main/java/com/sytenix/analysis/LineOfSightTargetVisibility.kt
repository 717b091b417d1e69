package com.sytenix.analysis

import com.sytenix.internal.jni.CoreLineOfSightTargetVisibility

/**
 * Represents the visibility status of the target object in a [LineOfSight] analysis.
 */
public sealed class LineOfSightTargetVisibility(
    internal val coreLineOfSightTargetVisibility: CoreLineOfSightTargetVisibility
) {

    /**
     * The [LineOfSight] is obstructed.
     */
    public object Obstructed : LineOfSightTargetVisibility(CoreLineOfSightTargetVisibility.OBSTRUCTED)

    /**
     * The [LineOfSight] is unobstructed.
     */
    public object Visible : LineOfSightTargetVisibility(CoreLineOfSightTargetVisibility.VISIBLE)

    /**
     * The visibility of the [LineOfSight] cannot be determined.
     */
    public object Unknown : LineOfSightTargetVisibility(CoreLineOfSightTargetVisibility.UNKNOWN)

    public object Factory {
        /**
         * Converts internal [CoreLineOfSightTargetVisibility] to the public type [LineOfSightTargetVisibility].
         */
        public fun convertToPublic(
            coreLineOfSightTargetVisibility: CoreLineOfSightTargetVisibility
        ): LineOfSightTargetVisibility {
            // Maps onto singleton objects, so results can be compared by identity. Any other core
            // value throws IllegalArgumentException instead of falling back to Unknown. This
            // includes the initial value read when a LineOfSight is constructed.
            return when (coreLineOfSightTargetVisibility) {
                CoreLineOfSightTargetVisibility.VISIBLE -> Visible
                CoreLineOfSightTargetVisibility.OBSTRUCTED -> Obstructed
                CoreLineOfSightTargetVisibility.UNKNOWN -> Unknown
                else -> throw IllegalArgumentException("Could not convert internal CoreLineOfSightTargetVisibility enum value to public type.")
            }
        }
    }
}
