/*
 * Mirrors the native traversability scope enum with three singleton objects that each store their
 * core constant; UtilityTraversability uses them to read and write its scope.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraversabilityScope

/**
 * Represents the scope to which barriers apply.
 */
sealed class UtilityTraversabilityScope private constructor(
    internal val coreUtilityTraversabilityScope: CoreUtilityTraversabilityScope
) {
    /**
     * Barriers apply to edges and junctions.
     */
    object JunctionsAndEdges : UtilityTraversabilityScope(CoreUtilityTraversabilityScope.JUNCTIONSANDEDGES)

    /**
     * Barriers apply to junctions.
     */
    object Junctions : UtilityTraversabilityScope(CoreUtilityTraversabilityScope.JUNCTIONS)

    /**
     * Barriers apply to edges.
     */
    object Edges : UtilityTraversabilityScope(CoreUtilityTraversabilityScope.EDGES)

    internal object Factory {
        /**
         * Maps each core constant to its singleton, for example EDGES to Edges. Any other core
         * value throws IllegalArgumentException, which would surface through the scope getter of
         * UtilityTraversability, since that getter calls this on every read.
         */
        fun convertToPublic(coreUtilityTraversabilityScope: CoreUtilityTraversabilityScope): UtilityTraversabilityScope {
           return when (coreUtilityTraversabilityScope){
                CoreUtilityTraversabilityScope.JUNCTIONSANDEDGES -> JunctionsAndEdges
                CoreUtilityTraversabilityScope.JUNCTIONS -> Junctions
                CoreUtilityTraversabilityScope.EDGES -> Edges
                else -> throw IllegalArgumentException("Could not convert internal CoreUtilityTraversabilityScope enum value to public type.")
            }
        }
    }
}
