package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreLocationStatus

/**
 * Whether a location was placed on the network.
 */
public sealed class LocationStatus(internal val coreLocationStatus: CoreLocationStatus) {

    /** The location is not on the network. */
    public object NotLocated : LocationStatus(CoreLocationStatus.NOTLOCATED)

    /** On the closest network element. */
    public object OnClosest : LocationStatus(CoreLocationStatus.ONCLOSEST)

    /** On the closest element that is not restricted. */
    public object OnClosestNotRestricted : LocationStatus(CoreLocationStatus.ONCLOSESTNOTRESTRICTED)

    /** On the network but not reachable. */
    public object NotReached : LocationStatus(CoreLocationStatus.NOTREACHED)

    internal object Factory {
        fun convertToPublic(coreLocationStatus: CoreLocationStatus): LocationStatus =
            when (coreLocationStatus) {
                CoreLocationStatus.NOTLOCATED -> NotLocated
                CoreLocationStatus.ONCLOSEST -> OnClosest
                CoreLocationStatus.ONCLOSESTNOTRESTRICTED -> OnClosestNotRestricted
                CoreLocationStatus.NOTREACHED -> NotReached
                else -> throw IllegalArgumentException("Could not convert internal CoreLocationStatus enum value to public type.")
            }
    }
}
