package com.sytenix.realtime

import com.sytenix.internal.jni.CoreConnectionStatus

/**
 * Represents the overall status of this [DynamicEntityDataSource].
 */
public sealed class ConnectionStatus(
    internal val coreConnectionStatus: CoreConnectionStatus
) {

    /**
     * The object is not connected.
     */
    public object Disconnected : ConnectionStatus(CoreConnectionStatus.DISCONNECTED)

    /**
     * The object is trying to connect or reconnect.
     *
     * @param previousConnectionError The error that occurred on a previous connection attempt, if any.
     */
    public data class Connecting(
        public val previousConnectionError: Throwable?
    ) : ConnectionStatus(CoreConnectionStatus.CONNECTING)

    /**
     * An error occurred during connection.
     *
     * @param connectionError The error encountered on connect or reconnect.
     */
    public data class Failed(
        public val connectionError: Throwable
    ) : ConnectionStatus(CoreConnectionStatus.FAILED)

    /**
     * The object is currently connected.
     */
    public object Connected : ConnectionStatus(CoreConnectionStatus.CONNECTED)

    /**
     * Maps a core status, plus an optional error from the core, onto the public sealed type.
     */
    public object Factory {
        public fun convertToPublic(
            coreConnectionStatus: CoreConnectionStatus, connectionError: Throwable? = null
        ): ConnectionStatus {
            // This `when` is an expression with no else branch, so each new CoreConnectionStatus
            // value needs its own branch here.
            return when (coreConnectionStatus) {
                CoreConnectionStatus.DISCONNECTED -> Disconnected
                // A null error is kept as is and means there was no earlier failed attempt.
                CoreConnectionStatus.CONNECTING -> Connecting(connectionError)
                CoreConnectionStatus.CONNECTED -> Connected
                // Failed needs a non-null error, so a missing one is replaced by a generic
                // exception.
                CoreConnectionStatus.FAILED -> Failed(
                    connectionError ?: Exception("Connection failed for unknown reason.")
                )
            }
        }
    }
}

/**
 * The public status for this core status, carrying [error] where the status has one.
 */
internal fun CoreConnectionStatus.toConnectionStatusWithError(error: Throwable?): ConnectionStatus =
    ConnectionStatus.Factory.convertToPublic(this, error)
