package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreBarrierType

/**
 * The kind of a barrier.
 */
public sealed class BarrierType(internal val coreBarrierType: CoreBarrierType) {

    /** Travel through the barrier is prohibited. */
    public object Restriction : BarrierType(CoreBarrierType.RESTRICTION)

    /** Travel through the barrier adds a cost. */
    public object AddedCost : BarrierType(CoreBarrierType.ADDEDCOST)

    /** Travel through the barrier scales the cost. */
    public object CostAdjustment : BarrierType(CoreBarrierType.COSTADJUSTMENT)

    /** The kind is not known. */
    public object Unknown : BarrierType(CoreBarrierType.UNKNOWN)

    internal object Factory {
        fun convertToPublic(coreBarrierType: CoreBarrierType): BarrierType =
            when (coreBarrierType) {
                CoreBarrierType.RESTRICTION -> Restriction
                CoreBarrierType.ADDEDCOST -> AddedCost
                CoreBarrierType.COSTADJUSTMENT -> CostAdjustment
                CoreBarrierType.UNKNOWN -> Unknown
                else -> throw IllegalArgumentException("Could not convert internal CoreBarrierType enum value to public type.")
            }
    }
}
