package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLRefreshStatus

/**
 * The refresh status, which can be of type [None], [InProgress],
 * [Completed] or [Failed],
 * for a KmlNetworkLink.
 */
public sealed class KmlRefreshStatus(internal val coreKmlRefreshStatus: CoreKMLRefreshStatus) {

    /**
     * Indicates the refresh status for the Network Link has not started.
     */
    public object None : KmlRefreshStatus(CoreKMLRefreshStatus.NONE)

    /**
     * Indicates the refresh status for the Network Link is in progress.
     */
    public object InProgress : KmlRefreshStatus(CoreKMLRefreshStatus.INPROGRESS)

    /**
     * Indicates the refresh status for the Network Link has finished communication.
     */
    public object Completed : KmlRefreshStatus(CoreKMLRefreshStatus.COMPLETED)

    /**
     * Indicates the refresh status for the Network Link failed communication.
     */
    public data class Failed(val error: Throwable) : KmlRefreshStatus(CoreKMLRefreshStatus.FAILED)

    /**
     * The status is derived from two inputs: the core enum and an optional error.
     */
    public object Factory {
        /**
         * Converts a public [KmlRefreshStatus] from an internal [CoreKMLRefreshStatus].
         */
        public fun convertToPublic(
            coreKmlRefreshStatus: CoreKMLRefreshStatus,
            refreshError: Throwable?
        ): KmlRefreshStatus {
            // A non-null error always wins. Failed is returned whatever the core status says.
            refreshError?.let {
                return Failed(it)
            } ?: run {
                // With no error there is nothing to build Failed from. So FAILED, or any unlisted
                // value, reaches error() and throws IllegalStateException.
                return when (coreKmlRefreshStatus) {
                    CoreKMLRefreshStatus.NONE -> None
                    CoreKMLRefreshStatus.INPROGRESS -> InProgress
                    CoreKMLRefreshStatus.COMPLETED -> Completed
                    else -> error("error cannot be null when refresh status is Failed")
                }
            }
        }
    }
}
