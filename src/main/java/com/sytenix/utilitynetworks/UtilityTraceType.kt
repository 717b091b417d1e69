/*
 * Mirrors the native trace type enum with seven singleton objects, one per kind of trace, each
 * carrying the core constant it was built from. Code that passes a type to the native layer reads
 * coreUtilityTraceType directly. Values coming back from the native layer are turned into these
 * objects by Factory.convertToPublic. Because the constructor is private and every subtype is an
 * object, comparison with === works for any value obtained either way.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceType

/**
 * Types of utility traces a utility trace can be configured to run.
 */
sealed class UtilityTraceType private constructor(
    internal val coreUtilityTraceType: CoreUtilityTraceType
) {
    /**
     * Connected trace computes all features that are connected to a starting point or
     * set of starting points by traveling through junctions and edges in the network,
     * supporting barriers.
     */
    object Connected : UtilityTraceType(CoreUtilityTraceType.CONNECTED)

    /**
     * Downstream trace computes all features that are connected and downstream of a
     * starting point or set of starting points by traveling through junctions and edges in the network,
     * supporting barriers.
     */
    object Downstream : UtilityTraceType(CoreUtilityTraceType.DOWNSTREAM)

    /**
     * Isolation trace finds the minimum set of devices that need to be opened to isolate the starting point
     * or set of starting points from the source of power. The source is defined by a barrier feature in the
     * utility trace configuration trace configuration. This trace type is typically used to evaluate a
     * temporary outage scenario for the purpose of removing a small part of the network from service.
     */
    object Isolation : UtilityTraceType(CoreUtilityTraceType.ISOLATION)

    /**
     * Loop network trace computes all loops based on starting points.
     * This trace type has no barriers and only the starting points and weight filter are used.
     */
    object Loops : UtilityTraceType(CoreUtilityTraceType.LOOPS)

    /**
     * Shortest path trace returns a single path between two points, supporting barriers.
     */
    object ShortestPath : UtilityTraceType(CoreUtilityTraceType.SHORTESTPATH)

    /**
     * Subnetwork trace returns all features that are upstream or downstream of the source or sources
     * through the traceable portion of a subnetwork. The traceable portion of a subnetwork is
     * defined by the minimum number of devices that need to be closed on sources to fully energize or
     * de-energize network features belonging to a subnetwork. In direction-aware networks, a starting
     * device with an open toggle point will only energize or de-energize features immediately up/downstream.
     * This trace type will fully energize or de-energize networks in a ubiquitous subnetworks regardless each individual
     * "From" starting point or set of "From" starting points barriers.
     */
    object Subnetwork : UtilityTraceType(CoreUtilityTraceType.SUBNETWORK)

    /**
     * Upstream trace computes all features that are connected and upstream of a
     * starting point or set of starting points by traveling through junctions and edges in the network,
     * supporting barriers.
     */
    object Upstream :  UtilityTraceType(CoreUtilityTraceType.UPSTREAM)

    /**
     * Kept internal so only this module turns core values into public ones. It holds no state, so
     * calls may happen in any order.
     */
    internal object Factory {
        /**
         * Resolves by matching on the core constant. For example,
         * CoreUtilityTraceType.SHORTESTPATH yields ShortestPath, whose stored core value is again
         * SHORTESTPATH, so converting back and forth loses nothing for the seven listed values.
         */
        fun convertToPublic(coreUtilityTraceType: CoreUtilityTraceType): UtilityTraceType {
            // The else branch makes any core constant outside these seven fail fast with
            // IllegalArgumentException instead of mapping to a wrong trace type. Adding a new
            // trace type therefore needs both a new object and a new branch here.
            return when (coreUtilityTraceType) {
                CoreUtilityTraceType.CONNECTED -> Connected
                CoreUtilityTraceType.DOWNSTREAM -> Downstream
                CoreUtilityTraceType.ISOLATION -> Isolation
                CoreUtilityTraceType.LOOPS -> Loops
                CoreUtilityTraceType.SHORTESTPATH -> ShortestPath
                CoreUtilityTraceType.SUBNETWORK -> Subnetwork
                CoreUtilityTraceType.UPSTREAM -> Upstream
                else -> throw IllegalArgumentException("Could not convert internal CoreUtilityTraceType enum value to public type.")
            }
        }
    }
}
