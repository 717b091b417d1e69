package com.sytenix.internal.realtime

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlinx.coroutines.channels.BufferOverflow

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import com.sytenix.ArcGISEnvironment
import com.sytenix.httpcore.internal.WebSocket
import com.sytenix.internal.jni.CoreCancelCallbackListener
import com.sytenix.internal.jni.CoreDisconnectCallbackListener
import com.sytenix.internal.jni.CoreWebSocketConnection
import com.sytenix.internal.wrapping.WrappingFactory

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A class used by C Core to make a web socket connection.
 *
 * @param coreWebSocketConnection The core web socket connection for this objects.
 */
internal class WebSocketConnection(private val coreWebSocketConnection: CoreWebSocketConnection) {

    /**
     * Creates the wrapper for a Core connection, and so registers its callbacks and starts
     * connecting.
     */
    object Factory : WrappingFactory<CoreWebSocketConnection, WebSocketConnection>(::WebSocketConnection)


    /**
     * The [WebSocket] used in ArcGIS Maps SDK. This is created by [connectWebSocket].
     * When the [cancelConnect] SharedFlow emits, the websocket is cancelled.
     */
    private var webSocket: WebSocket? = null

    /**
     * A [MutableSharedFlow] that emits when the [CoreCancelCallbackListener] calls.
     */
    private val _cancelConnect = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * A [MutableSharedFlow] that emits when the [CoreDisconnectCallbackListener] calls.
     */
    private val _disconnect = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = Int.MAX_VALUE,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /** Read-only view of [_cancelConnect]. */
    private val cancelConnect: SharedFlow<Unit> = _cancelConnect.asSharedFlow()

    /**
     * Read-only view of [_disconnect].
     */
    private val disconnect: SharedFlow<Unit> = _disconnect.asSharedFlow()

    /**
     * A [CoreCancelCallbackListener] that is registered when the [coreWebSocketConnection] object is instantiated.
     * The callback function emits a value on [cancelConnect] which is collected and acted upon in
     * the initializer below.
     */
    private val cancelConnectCallbackListener = CoreCancelCallbackListener {
        // tryEmit is used because a native callback cannot suspend. With an unbounded extra buffer
        // it never fails, but a value sent while nobody collects is dropped.
        _cancelConnect.tryEmit(Unit)
    }

    /**
     * A [CoreDisconnectCallbackListener] that is registered when the [coreWebSocketConnection]
     * object is instantiated. The callback function emits a value on [disconnect] which is
     * collected and acted upon in the initializer below.
     */
    private val disconnectCallbackListener = CoreDisconnectCallbackListener {
        _disconnect.tryEmit(Unit)
    }

    /**
     * The URI is read from Core on each access rather than cached.
     */
    private val webSocketSubscribeUrl: String
        get() = coreWebSocketConnection.uri

    /**
     * Both collectors subscribe before connectWebSocket runs, so a cancel or disconnect that
     * arrives during connecting reaches a collector.
     */
    init {
        // set the callbacks with corresponding listeners
        coreWebSocketConnection.setCancelConnectCallback(cancelConnectCallbackListener)
        coreWebSocketConnection.setDisconnectCallback(disconnectCallbackListener)

        // Collect the cancelConnect Flow and cancel the websocket when a value is emitted
        ArcGISEnvironment.scope.launch(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
            // CoroutineStart.UNDISPATCHED runs collect up to its subscription before launch
            // returns. Without it, an early tryEmit could arrive with no subscriber and be lost.
            cancelConnect.collect {
                // The cancel runs in this coroutine, not on the thread that invoked the Core
                // callback.
                cancelWebSocket()
            }
        }

        // Collect the disconnect Flow and call disconnectWebSocket when a value is emitted
        ArcGISEnvironment.scope.launch(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
            disconnect.collect {
                disconnectWebSocket()
            }
        }

        // The connection must start last, after the callbacks are set and both collectors have
        // subscribed.
        connectWebSocket()
    }

    /**
     * Cancel the WebSocket [webSocket].
     */
    internal fun cancelWebSocket() {
        webSocket?.cancel()
    }

    private fun connectWebSocket() {
        // With an empty URI no socket is created, and no completion is reported to Core.
        if (webSocketSubscribeUrl.isEmpty()) {
            return
        }
        // WebSocket endpoint.
        val url = webSocketSubscribeUrl

        // listener for the webSocket invoking the corresponding Core API
        val listener = object : WebSocket.Listener {
            // This flag decides how a failure is reported. Before open it completes the pending
            // connect with an error; after open it reports a connection failure. It is atomic
            // because listener callbacks may run on another thread.
            val isOpen = AtomicBoolean()
            override fun onOpen() {
                isOpen.set(true)
                // notify Core that the websocket connection has been opened.
                setConnectCompleted(1005L)
            }

            override fun onMessage(text: String) {
                pushString(text)
            }

            override fun onMessage(bytes: ByteArray) {
                pushData(bytes)
            }

            override fun onFailure(throwable: Throwable, code: Int) {
                // Clearing the reference turns later cancelWebSocket and disconnectWebSocket calls
                // into no-ops.
                webSocket = null
                if (isOpen.get()) {
                    // notify CoreWebSocketConnection that a failure occurred post connection
                    // to the WebSocket service.
                    reportConnectionFailure(code.toLong(), throwable)
                } else {
                    // notify CoreWebSocketConnection that connection to the WebSocket service
                    // has completed.
                    setConnectCompleted(code.toLong(), throwable)
                }
            }

            override fun onClosed(code: Int) {
                // Once closed, the socket is released so a later close or cancel does nothing.
                webSocket = null
                // notify CoreWebSocketConnection that websocket disconnection has completed.
                setDisconnectCompleted()
            }
        }
        // If newWebSocket throws, webSocket keeps its previous value and the pending connect is
        // completed with error code 1006.
        webSocket = try {
            ArcGISEnvironment.arcGISHttpClient.newWebSocket(
                url,
                listener,
            )
        } catch (e: Exception) {
            // notify CoreWebSocketConnection that connection to the WebSocket service has completed.
            // using 1006 as the error code.
            setConnectCompleted(1006L, e)
            return
        }
    }

    /**
     * Disconnect the WebSocket [webSocket] client from the host.
     */
    internal fun disconnectWebSocket() {
        webSocket?.close()
    }

    /**
     * Push binary data received to the websocket.
     *
     * @param data Binary data to be pushed.
     */
    internal fun pushData(data: ByteArray?) = coreWebSocketConnection.pushData(data)

    /**
     * Push string data received to the websocket.
     *
     * @param data String data to be pushed.
     */
    internal fun pushString(data: String) = coreWebSocketConnection.pushString(data)

    /**
     * Reports that the web socket connection failed after it was opened.
     *
     * @param statusCode A code indicating the cause of the failure.
     * @param platformApiError An optional error containing details of the failure.
     */
    internal fun reportConnectionFailure(statusCode: Long, platformApiError: Throwable?) =
        coreWebSocketConnection.reportConnectionFailure(statusCode, platformApiError)

    /**
     * Notifies that the connection has been completed.
     *
     * @param statusCode A WebSocket close code.
     * @param platformApiError An optional error value. Provide null to indicate no error.
     */
    internal fun setConnectCompleted(statusCode: Long, platformApiError: Throwable? = null) =
        coreWebSocketConnection.setConnectCompleted(statusCode, platformApiError)

    /**
     * Notifies the callee that the web socket disconnection has completed.
     *
     * @param platformApiError An optional error value. Provide null to indicate no error.
     */
    internal fun setDisconnectCompleted(platformApiError: Throwable? = null) =
        coreWebSocketConnection.setDisconnectCompleted(platformApiError)
}
