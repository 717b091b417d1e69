/*
 * Models scanner state as a closed set of types, each tied to its native status value, and maps a
 * native status plus an optional error back into that set; only the failure case carries data.
 */
package com.sytenix.location

import com.sytenix.internal.jni.CoreBeaconScannerStatus

/**
 * The state of a beacon scanner.
 */
public sealed class BeaconScannerStatus(internal val coreBeaconScannerStatus: CoreBeaconScannerStatus) {

    /**
     * The beacon scanning operation failed.
     *
     * @property error The error that caused the failure.
     */
    public data class FailedToStart(val error: Throwable) : BeaconScannerStatus(CoreBeaconScannerStatus.FAILEDTOSTART)

    /**
     * Scanning was successfully started.
     */
    public data object Started : BeaconScannerStatus(CoreBeaconScannerStatus.STARTED)

    /**
     * Scanning was in the process of being started.
     */
    public data object Starting : BeaconScannerStatus(CoreBeaconScannerStatus.STARTING)

    /**
     * Scanning was stopped.
     */
    public data object Stopped : BeaconScannerStatus(CoreBeaconScannerStatus.STOPPED)

    /**
     * Scanning was in the process of halting.
     */
    public data object Stopping : BeaconScannerStatus(CoreBeaconScannerStatus.STOPPING)

    public companion object Factory {
        /**
         * Converts a [CoreBeaconScannerStatus] to the public [BeaconScannerStatus].
         */
        public fun convertToPublic(
            coreBeaconScannerStatus: CoreBeaconScannerStatus,
            error: Throwable?
        ): BeaconScannerStatus =
            if (error != null) {
                // A non-null error wins over whatever native status is given; for example, STARTED
                // paired with an error still yields FailedToStart.
                FailedToStart(error)
            } else {
                when (coreBeaconScannerStatus) {
                    CoreBeaconScannerStatus.STARTED -> Started
                    CoreBeaconScannerStatus.STARTING -> Starting
                    CoreBeaconScannerStatus.STOPPED -> Stopped
                    CoreBeaconScannerStatus.STOPPING -> Stopping
                    // A native failure with no error to attach has no valid public form, so this
                    // throws IllegalStateException.
                    CoreBeaconScannerStatus.FAILEDTOSTART ->
                        error("error cannot be null when beacon scanner status is FailedToStart")
                }
            }
    }
}
