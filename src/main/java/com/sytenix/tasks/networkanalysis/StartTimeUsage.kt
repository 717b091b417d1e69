package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreStartTimeUsage

/**
 * How the start time of a solve is read.
 */
public sealed class StartTimeUsage(internal val coreStartTimeUsage: CoreStartTimeUsage) {

    /** The time of departure. */
    public object DepartureTime : StartTimeUsage(CoreStartTimeUsage.DEPARTURETIME)

    /** The time of arrival. */
    public object ArrivalTime : StartTimeUsage(CoreStartTimeUsage.ARRIVALTIME)

    internal object Factory {
        fun convertToPublic(coreStartTimeUsage: CoreStartTimeUsage): StartTimeUsage =
            when (coreStartTimeUsage) {
                CoreStartTimeUsage.DEPARTURETIME -> DepartureTime
                CoreStartTimeUsage.ARRIVALTIME -> ArrivalTime
                else -> throw IllegalArgumentException("Could not convert internal CoreStartTimeUsage enum value to public type.")
            }
    }
}
