/*
 * Wraps a native traversability object and exposes its barriers, function barriers and barrier
 * scope as Kotlin properties. Barriers and function barriers are converted to public wrappers on
 * first read and kept in backing fields, while scope is converted on every read. Only the first
 * two therefore depend on the backing fields staying in step with the core object.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityTraversability
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Defines the traceable portion of the network and determines the extent of the trace.
 */
public class UtilityTraversability internal constructor (
    internal val coreUtilityTraversability: CoreUtilityTraversability
) {
    /**
     * Creates a fresh native object for the no-argument case.
     */
    internal constructor() : this(CoreUtilityTraversability())

    /**
     * Cache of the public barriers wrapper, filled on first read or by the setter.
     */
    private var _barriers: UtilityTraceCondition? = null

    /**
     * The barriers of the trace. A trace will use barriers (and function barriers) to prevent
     * further traversing when a stopping point is reached. Barriers and function barriers are
     * evaluated against attributes of features.
     */
    public var barriers: UtilityTraceCondition?
        get() = _barriers ?: UtilityTraceCondition.Factory
            .convertToPublic(coreUtilityTraversability.barriers)
            .also { _barriers = it }
        set(value) {
            // Updating the cache as well as the core keeps the getter from returning a stale
            // wrapper, and a null value clears both.
            _barriers = value
            coreUtilityTraversability.barriers = value?.coreUtilityTraceCondition
        }

    private lateinit var _functionBarriers: MutableListImpl<UtilityTraceFunctionBarrier>

    /**
     * The function barriers of the trace. A function barrier rooted at an object does not allow
     * further traversing for a specific set of connectivity functions, or categories of functions.
     * A sample function barrier may be to prevent further connected traversal when
     * functions of ConnectedObjectDevice category have been traversed.
     */
    public val functionBarriers: List<UtilityTraceFunctionBarrier>
        get() {
            // Converted once on first access, so later reads return the same list instance.
            if (!::_functionBarriers.isInitialized) {
                _functionBarriers = coreUtilityTraversability
                    .functionBarriers
                    .convertToPublic()
            }
            return _functionBarriers
        }

    /**
     * Represents the point, edge, or both to which barriers  apply.
     */
   public var scope: UtilityTraversabilityScope
       get() = UtilityTraversabilityScope.Factory
           .convertToPublic(coreUtilityTraversability.scope)
       set(value) {
           // Not cached, so each read reflects the core object's current scope.
           coreUtilityTraversability.scope = value.coreUtilityTraversabilityScope
       }

    internal object Factory : WrappingFactory<CoreUtilityTraversability, UtilityTraversability>(::UtilityTraversability)
}
