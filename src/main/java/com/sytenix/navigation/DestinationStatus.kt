package com.sytenix.navigation

import com.sytenix.internal.jni.CoreDestinationStatus

/**
 * Indicates the destination status of a destination stop.
 */
sealed class DestinationStatus private constructor(internal val coreDestinationStatus: CoreDestinationStatus) {
    /**
     * The navigation is still approaching this destination.
     */
    public object Approaching : DestinationStatus(CoreDestinationStatus.APPROACHING)
    
    /**
     * The navigation has not reached this destination yet.
     */
    public object NotReached : DestinationStatus(CoreDestinationStatus.NOTREACHED)
    
    /**
     * The navigation has reached this destination.
     */
    public object Reached : DestinationStatus(CoreDestinationStatus.REACHED)
    
    /**
     * Factory for DestinationStatus type class to utilize convertToPublic function.
     */
    public object Factory {
        /**
         * Convert internal core object to public DestinationStatus object.
         */
        fun convertToPublic(coreDestinationStatus: CoreDestinationStatus): DestinationStatus {
            // Each core value maps to its singleton object, so identity checks on the result are
            // reliable. Any core value not listed throws IllegalArgumentException instead of
            // falling back to a default.
            val convertedTypedObject = when (coreDestinationStatus) {
                CoreDestinationStatus.NOTREACHED -> NotReached
                CoreDestinationStatus.APPROACHING -> Approaching
                CoreDestinationStatus.REACHED -> Reached
                else -> throw IllegalArgumentException("Could not convert internal CoreDestinationStatus enum value to public type.")
            }
            return convertedTypedObject
        }
    }
}
