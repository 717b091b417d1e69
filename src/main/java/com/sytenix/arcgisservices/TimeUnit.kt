package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreTimeUnit

/**
 * Enumeration representing a time unit.
 */
public sealed class TimeUnit(internal val coreTimeUnit: CoreTimeUnit){

    /**
     * Unknown time unit.
     */
    public object Unknown : TimeUnit(CoreTimeUnit.UNKNOWN)

    /**
     * 100 years period type.
     */
    public object Centuries : TimeUnit(CoreTimeUnit.CENTURIES)

    /**
     * 1 day period type.
     */
    public object Days : TimeUnit(CoreTimeUnit.DAYS)

    /**
     * 10 years period type.
     */
    public object Decades : TimeUnit(CoreTimeUnit.DECADES)

    /**
     * 1 hour period type.
     */
    public object Hours : TimeUnit(CoreTimeUnit.HOURS)

    /**
     * 1 millisecond period type.
     */
    public object Milliseconds : TimeUnit(CoreTimeUnit.MILLISECONDS)

    /**
     * 1 minute period type.
     */
    public object Minutes : TimeUnit(CoreTimeUnit.MINUTES)

    /**
     * 1 month period type.
     */
    public object Months : TimeUnit(CoreTimeUnit.MONTHS)

    /**
     * 1 second period type.
     */
    public object Seconds : TimeUnit(CoreTimeUnit.SECONDS)

    /**
     * 1 week period type.
     */
    public object Weeks : TimeUnit(CoreTimeUnit.WEEKS)

    /**
     * 1 year period type.
     */
    public object Years : TimeUnit(CoreTimeUnit.YEARS)


    internal object Factory {
        /**
         * Maps each core unit one-to-one onto its singleton object. A newly added object needs a
         * branch here, or its core value reaches the throwing else.
         */
        fun convertToPublic(coreTimeUnit: CoreTimeUnit): TimeUnit = when (coreTimeUnit) {
            // Unknown is only the mapping of CoreTimeUnit.UNKNOWN, not a fallback. An unmapped
            // core value throws IllegalArgumentException rather than becoming Unknown.
            CoreTimeUnit.UNKNOWN -> Unknown
            CoreTimeUnit.CENTURIES -> Centuries
            CoreTimeUnit.DAYS -> Days
            CoreTimeUnit.DECADES -> Decades
            CoreTimeUnit.HOURS -> Hours
            CoreTimeUnit.MILLISECONDS -> Milliseconds
            CoreTimeUnit.MINUTES -> Minutes
            CoreTimeUnit.MONTHS -> Months
            CoreTimeUnit.SECONDS -> Seconds
            CoreTimeUnit.WEEKS -> Weeks
            CoreTimeUnit.YEARS -> Years
            else -> throw IllegalArgumentException("Could not convert internal CoreTimeUnit enum value to public type.")
        }
    }

}
