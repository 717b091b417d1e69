package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityNearestNeighborResult

/**
 * Represent the result of a nearest neighbor trace.
 */
public sealed class UtilityNearestNeighborResult(
    internal val coreUtilityNearestNeighborResult: CoreUtilityNearestNeighborResult
) {

    /**
     * The nearest neighbor trace has not yet completed, or does not return any useful value.
     */
    public object NotApplicable : UtilityNearestNeighborResult(CoreUtilityNearestNeighborResult.NOTAPPLICABLE)

    /**
     * The nearest neighbor trace found all requested nearest neighbors.
     */
    public object AllRequestedNeighborsFound :
        UtilityNearestNeighborResult(CoreUtilityNearestNeighborResult.ALLREQUESTEDNEIGHBORSFOUND)

    /**
     * The nearest neighbor trace did not find all of the requested nearest neighbors.
     */
    public object FewerNeighborsFound : UtilityNearestNeighborResult(CoreUtilityNearestNeighborResult.FEWERNEIGHBORSFOUND)

    /**
     * Maps each core enum constant to its singleton object. The reverse mapping is each object's
     * constructor argument.
     */
    internal object Factory {
        /**
         * Converts [CoreUtilityNearestNeighborResult] to [UtilityNearestNeighborResult]
         */
        fun convertToPublic(
            coreUtilityNearestNeighborResult: CoreUtilityNearestNeighborResult
        ): UtilityNearestNeighborResult {
            // A core value with no branch here throws IllegalArgumentException. It is never mapped
            // to NotApplicable.
            return when (coreUtilityNearestNeighborResult) {
                CoreUtilityNearestNeighborResult.NOTAPPLICABLE -> NotApplicable
                CoreUtilityNearestNeighborResult.ALLREQUESTEDNEIGHBORSFOUND -> AllRequestedNeighborsFound
                CoreUtilityNearestNeighborResult.FEWERNEIGHBORSFOUND -> FewerNeighborsFound
                else -> throw IllegalArgumentException(
                    "Could not convert internal CoreUtilityNearestNeighborResult " +
                        "enum value to public type."
                )
            }
        }

    }
}
