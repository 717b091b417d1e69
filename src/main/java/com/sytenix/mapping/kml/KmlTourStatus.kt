package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLTourStatus

/** Status values observed when running a [KmlTour]. */
public sealed class KmlTourStatus(
    internal val coreKmlTourStatus: CoreKMLTourStatus
) {
    /**
     * The tour has not been initialized.
     */
    public object NotInitialized : KmlTourStatus(CoreKMLTourStatus.NOTINITIALIZED)

    /**
     * The tour is in the process of initializing.
     */
    public object Initializing : KmlTourStatus(CoreKMLTourStatus.INITIALIZING)

    /**
     * The tour has been initialized.
     */
    public object Initialized : KmlTourStatus(CoreKMLTourStatus.INITIALIZED)

    /**
     * The tour is currently playing.
     */
    public object Playing : KmlTourStatus(CoreKMLTourStatus.PLAYING)

    /**
     * The tour has been paused.
     */
    public object Paused : KmlTourStatus(CoreKMLTourStatus.PAUSED)

    /**
     * The tour has completed playing.
     */
    public object Completed : KmlTourStatus(CoreKMLTourStatus.COMPLETED)

    /**
     * Maps each core status to its singleton. KmlTourController compares these by equality to
     * decide when to release audio players.
     */
    internal object Factory {
        /**
         * Called both for the initial status and from the core status callback, so a throw here
         * can surface from either.
         */
        fun convertToPublic(coreKmlTourStatus: CoreKMLTourStatus): KmlTourStatus {
            return when (coreKmlTourStatus) {
                CoreKMLTourStatus.NOTINITIALIZED -> NotInitialized
                CoreKMLTourStatus.INITIALIZING -> Initializing
                CoreKMLTourStatus.INITIALIZED -> Initialized
                CoreKMLTourStatus.PLAYING -> Playing
                CoreKMLTourStatus.PAUSED -> Paused
                // A core status with no branch throws IllegalArgumentException. There is no
                // fallback status.
                CoreKMLTourStatus.COMPLETED -> Completed
                else -> throw IllegalArgumentException("Could not convert internal CoreKMLTourStatus enum value to public type.")
            }
        }
    }
}
