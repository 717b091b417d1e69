/*
 * Wraps an OkHttp web socket behind the WebSocket interface: building an instance opens the
 * connection at once, and OkHttp callbacks are passed on to the given listener. close ends the
 * connection with normal closure code 1000, while cancel drops it at once.
 */
package com.sytenix.http.internal

import com.sytenix.exceptions.WebSocketException
import com.sytenix.httpcore.internal.WebSocket
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocketListener
import okio.ByteString
import okhttp3.WebSocket as OkHttpWebSocket

/**
 * Implementation of the [WebSocket] interface. Opens a web socket connection to
 * [webSocketUrl] using [okHttpClient].
 */
internal class WebSocketImpl(
    webSocketUrl: String,
    okHttpClient: OkHttpClient,
    private val listener: WebSocket.Listener
) : WebSocket {

    // forwards the OkHttp web socket events to the listener
    private val okHttpListener = object : WebSocketListener() {
        override fun onOpen(webSocket: OkHttpWebSocket, response: Response) {
            this@WebSocketImpl.listener.onOpen()
        }

        override fun onMessage(webSocket: OkHttpWebSocket, text: String) {
            this@WebSocketImpl.listener.onMessage(text)
        }

        override fun onMessage(webSocket: OkHttpWebSocket, bytes: ByteString) {
            // Binary frames reach the listener as a plain byte array rather than an okio
            // ByteString.
            this@WebSocketImpl.listener.onMessage(bytes.toByteArray())
        }

        override fun onClosing(webSocket: OkHttpWebSocket, code: Int, reason: String) {
            // Echoing the peer's code and reason completes the closing handshake, after which
            // OkHttp reports onClosed.
            webSocket.close(code, reason)
        }

        override fun onClosed(webSocket: OkHttpWebSocket, code: Int, reason: String) {
            // Only 1000 counts as a clean close; any other code, such as 1001, reaches the
            // listener as a WebSocketException carrying that reason and code.
            if (code == 1000) {
                this@WebSocketImpl.listener.onClosed(code)
            } else {
                this@WebSocketImpl.listener.onFailure(
                    WebSocketException(
                        reason,
                        code
                    ), code
                )
            }
        }

        override fun onFailure(webSocket: OkHttpWebSocket, t: Throwable, response: Response?) {
            // using a fixed error code (1006) here for all failure responses
            this@WebSocketImpl.listener.onFailure(t, 1006)
        }
    }

    // create a new web socket connection
    private val okHttpWebSocket: OkHttpWebSocket = run {
        // This initializer must stay below okHttpListener, because properties initialize in
        // declaration order and the listener would otherwise still be null here.
        val request = Request.Builder().url(webSocketUrl).build()
        okHttpClient.newWebSocket(request, okHttpListener)
    }

    /**
     * Cancel the web socket.
     */
    override fun cancel() {
        // Unlike close, this discards queued messages and skips the closing handshake.
        okHttpWebSocket.cancel()
    }

    override fun close() {
        okHttpWebSocket.close(code = 1000, reason = null)
    }
}
