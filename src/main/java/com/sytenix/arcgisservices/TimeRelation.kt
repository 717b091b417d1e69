package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreTimeRelation

/**
 * Specifies how start and end date are synchronized.
 */
public sealed class TimeRelation(internal val coreTimeRelation: CoreTimeRelation) {

    /**
     * Relation unknown between start and end date.
     */
    public object Unknown : TimeRelation(CoreTimeRelation.UNKNOWN)

    /**
     * Overlaps with start and end date.
     */
    public object Overlaps : TimeRelation(CoreTimeRelation.OVERLAPS)

    /**
     * After start overlaps with end date.
     */
    public object AfterStartOverlapsEnd : TimeRelation(CoreTimeRelation.AFTERSTARTOVERLAPSEND)

    /**
     * Overlaps start with end date within.
     */
    public object OverlapsStartWithinEnd : TimeRelation(CoreTimeRelation.OVERLAPSSTARTWITHINEND)

    internal object Factory {
        /**
         * Maps each core relation to its singleton object.
         */
        fun convertToPublic(coreTimeRelation: CoreTimeRelation): TimeRelation = when (coreTimeRelation) {
            CoreTimeRelation.UNKNOWN -> Unknown
            CoreTimeRelation.OVERLAPS -> Overlaps
            CoreTimeRelation.AFTERSTARTOVERLAPSEND -> AfterStartOverlapsEnd
            // Unknown is only the mapping of UNKNOWN, not a fallback. Any other unmapped core
            // value throws IllegalArgumentException.
            CoreTimeRelation.OVERLAPSSTARTWITHINEND -> OverlapsStartWithinEnd
            else -> throw IllegalArgumentException("Could not convert internal CoreTimeRelation enum value to public type.")
        }
    }
    
}
