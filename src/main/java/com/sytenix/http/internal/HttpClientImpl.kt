/*
 * Adapts OkHttp to the library's HttpClient. Builder gathers the cache and timeouts into one
 * OkHttpClient.Builder, and build() adds interceptors, cache, cookie store and TLS setup. execute
 * runs each request as a blocking OkHttp call on the IO dispatcher and wraps the answer in
 * ResponseAdapter. close and resetNetworkAuthentication act on the shared connection pool, and web
 * sockets use the same OkHttpClient.
 */
package com.sytenix.http.internal

import com.sytenix.http.internal.ntlm.NetworkAuthenticationInterceptor
import com.sytenix.httpcore.ArcGISHttpClient
import com.sytenix.httpcore.Interceptor
import com.sytenix.httpcore.Request
import com.sytenix.httpcore.internal.AuthenticationDispatcher
import com.sytenix.httpcore.internal.HttpClient
import com.sytenix.httpcore.internal.HttpClientRequest
import com.sytenix.httpcore.internal.HttpClientResponse
import com.sytenix.httpcore.internal.HttpClientResponseBody
import com.sytenix.httpcore.internal.NetworkAuthenticationResettable
import com.sytenix.httpcore.internal.WebSocket
import java.io.File
import java.io.InputStream
import java.net.CookieManager
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import okhttp3.OkHttpClient
import okio.BufferedSource

/**
 * The [HttpClient] over OkHttp: the user interceptors run first, then network authentication
 * (basic, NTLM); TLS goes through the dispatcher's PKI and server-trust handling.
 */
internal class HttpClientImpl private constructor(
    private val okHttpClient: OkHttpClient,
    override val cache: ArcGISHttpClient.Cache
) : HttpClient, WebSocket.Factory, NetworkAuthenticationResettable {

    /**
     * Any exception from converting, sending or adapting the request becomes a failed Result
     * instead of being thrown.
     */
    override suspend fun execute(request: HttpClientRequest): Result<HttpClientResponse> = runCatching {
        val call = okHttpClient.newCall(request.toOkHttp())
        // call.execute blocks, so it runs on the IO dispatcher; runInterruptible interrupts that
        // thread when the coroutine is cancelled.
        val okHttpResponse = runInterruptible(Dispatchers.IO) { call.execute() }
        ResponseAdapter(request, okHttpResponse)
    }

    /**
     * The web socket is handed this same OkHttpClient instance.
     */
    override fun newWebSocket(webSocketUrl: String, listener: WebSocket.Listener): WebSocket =
        WebSocketImpl(webSocketUrl, okHttpClient, listener)

    /**
     * Drops pooled connections, which hold an NTLM authentication.
     */
    override fun resetNetworkAuthentication() {
        // evictAll closes only idle connections; a connection in use stays until it is released.
        okHttpClient.connectionPool.evictAll()
    }

    /**
     * Shutting down the dispatcher's executor stops further asynchronous calls from running;
     * evictAll then closes the idle pooled connections.
     */
    override fun close() {
        okHttpClient.dispatcher.executorService.shutdown()
        okHttpClient.connectionPool.evictAll()
    }

    private class ResponseAdapter(
        override val request: HttpClientRequest,
        private val okHttpResponse: okhttp3.Response
    ) : HttpClientResponse {
        /**
         * Headers are copied once when the adapter is built, and repeated names stay as separate
         * entries.
         */
        override val headers: List<Request.Header> = okHttpResponse.headers.map { Request.Header(it.first, it.second) }
        override val eTag: String = okHttpResponse.header("ETag").orEmpty()
        override val code: Int = okHttpResponse.code
        override val message: String = okHttpResponse.message
        override val body: HttpClientResponseBody = object : HttpClientResponseBody {
            private val okHttpBody = okHttpResponse.body!!
            override fun source(): BufferedSource = okHttpBody.source()
            override fun byteStream(): InputStream = okHttpBody.byteStream()
            // An Okio peek source reads ahead without consuming bytes, so string, bytes or
            // byteStream can still read the whole body afterwards.
            override fun peek(): InputStream = okHttpBody.source().peek().inputStream()
            override fun string(): String = okHttpBody.string()
            override fun bytes(): ByteArray = okHttpBody.bytes()
            override fun contentLength(): Long = okHttpBody.contentLength()
            override fun contentType(): String = okHttpBody.contentType()?.toString().orEmpty()
            override fun close() = okHttpBody.close()
        }

        override fun close() = okHttpResponse.close()
    }

    class Builder(
        private val authenticationDispatcher: AuthenticationDispatcher,
        private val userInterceptors: List<Interceptor>
    ) {
        private lateinit var cache: CacheImpl
        private val okHttpBuilder = OkHttpClient.Builder()

        /**
         * cache is lateinit, so this must be called before build; otherwise build throws when it
         * reads cache.httpCache.
         */
        fun cache(cacheDirectory: File, cacheSize: Long) = apply {
            cache = CacheImpl(cacheDirectory, cacheSize)
        }

        /**
         * Durations are cut to whole milliseconds, so 1.9 ms becomes 1 ms.
         */
        fun readTimeout(timeout: Duration) = apply {
            okHttpBuilder.readTimeout(timeout.inWholeMilliseconds, TimeUnit.MILLISECONDS)
        }

        fun writeTimeout(timeout: Duration) = apply {
            okHttpBuilder.writeTimeout(timeout.inWholeMilliseconds, TimeUnit.MILLISECONDS)
        }

        fun connectTimeout(timeout: Duration) = apply {
            okHttpBuilder.connectTimeout(timeout.inWholeMilliseconds, TimeUnit.MILLISECONDS)
        }

        fun build(): HttpClient {
            // OkHttp runs application interceptors in the order they are added, so user
            // interceptors see each request before NetworkAuthenticationInterceptor does.
            userInterceptors.forEach { okHttpBuilder.addInterceptor(OkHttpInterceptorImpl(it)) }
            okHttpBuilder.addInterceptor(NetworkAuthenticationInterceptor(authenticationDispatcher))
            okHttpBuilder.cache(cache.httpCache)
            okHttpBuilder
                .configureCookieStore(CookieManager())
                .configureSslSocketFactory(authenticationDispatcher)
            return HttpClientImpl(okHttpBuilder.build(), cache)
        }
    }
}
