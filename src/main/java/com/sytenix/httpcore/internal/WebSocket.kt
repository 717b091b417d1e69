package com.sytenix.httpcore.internal

import java.io.Closeable

/**
 * A WebSocket connection. Named status codes are defined in [StatusCodes].
 */
internal interface WebSocket: Closeable {
    /**
     * Named WebSocket status codes.
     */
    companion object StatusCodes {
        /**
         * Indicates that a WebSocket connection was closed normally.
         */
        const val NORMAL_CLOSURE = 1000

        /**
         * Indicates that no status code was received.
         */
        const val NO_STATUS_RECEIVED = 1005

        /**
         * Indicates that a WebSocket was closed abnormally.
         */
        const val ABNORMAL_CLOSURE = 1006
    }

    /**
     * Represents an object that creates [WebSocket]s.
     */
    interface Factory {

        /**
         * Creates a new WebSocket and initiates the handshake that opens a connection to the socket at the provided `webSocketUrl`.
         *
         * @param webSocketUrl for a specific websocket to open a connection on
         * @param listener for listening to websocket events
         */
        fun newWebSocket(webSocketUrl: String, listener: Listener): WebSocket
    }

    /**
     * Makes it possible to react to a WebSocket's lifecycle.
     */
    interface Listener {
        /**
         * WebSocket was successfully connected.
         */
        fun onOpen()

        /**
         * A text message was received.
         */
        fun onMessage(text: String)

        /**
         * A byte array message was received.
         */
        fun onMessage(bytes: ByteArray)

        /**
         * WebSocket was disconnected normally or abnormally.
         */
        fun onClosed(code: Int)

        /**
         * Connectivity error.
         */
        fun onFailure(throwable: Throwable, code: Int)
    }

    /**
     * Disconnect the socket connection.
     */
    override fun close()

    /**
     * Closes the WebSocket connection abruptly and immediately.
     */
    fun cancel()
}
