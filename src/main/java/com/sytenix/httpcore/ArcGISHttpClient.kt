package com.sytenix.httpcore

import com.sytenix.ArcGISEnvironment
import com.sytenix.http.internal.HttpClientImpl
import com.sytenix.httpcore.internal.AuthenticationDispatcher
import com.sytenix.httpcore.internal.HttpClient
import com.sytenix.httpcore.internal.NetworkAuthenticationResettable
import com.sytenix.httpcore.internal.WebSocket
import com.sytenix.httpcore.internal.convertToPublic
import com.sytenix.httpcore.internal.toHttpClientRequest
import com.sytenix.mapping.ArcGISAuthenticationMode
import com.sytenix.mapping.ClientRequestSender
import java.io.Closeable
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * An HTTP client for interacting with ArcGIS portals and services.
 */
public class ArcGISHttpClient private constructor(builder: Builder) : Closeable {

    /**
     * The underlying HttpClient for network requests.
     */
    private val httpClient: HttpClient = builder.httpClient

    /**
     * The web socket factory for the web socket connection.
     */
    private val webSocketFactory: WebSocket.Factory = builder.httpClient as WebSocket.Factory

    /**
     * The dispatcher for authentication requests.
     *
     * Clearing its network credential store also resets the network authentication state of this client.
     */
    internal val authenticationDispatcher: AuthenticationDispatcher =
        builder.authenticationDispatcher.apply {
            // The callback keeps a reference to this client, so clearing the dispatcher's network
            // credential store also resets network authentication on this client's HTTP client.
            // httpClient is declared above, so it is assigned before this callback is registered.
            onNetworkCredentialStoreCleared = {
                clearNetworkAuthenticationState()
            }
        }

    /**
     * A list of additional headers to be included in every request.
     */
    internal val additionalHeaders: MutableList<Request.Header> = CopyOnWriteArrayList()

    /**
     * Cache for storing HTTP responses.
     */
    public val cache: Cache = httpClient.cache

    /**
     * The read timeout duration for HTTP requests.
     */
    public val readTimeout: Duration = builder.readTimeout

    /**
     * The write timeout duration for HTTP requests.
     */
    public val writeTimeout: Duration = builder.writeTimeout

    /**
     * The connect timeout duration for HTTP requests.
     */
    public val connectTimeout: Duration = builder.connectTimeout

    /**
     * The list of user-defined interceptors to be applied to every request.
     */
    internal val userInterceptors: List<Interceptor> = builder.userInterceptors

    /**
     * Becomes true once close has run.
     */
    public val isClosed: Boolean get() = _isClosed
    private var _isClosed: Boolean = false

    /**
     * Closes this client and its underlying HTTP client.
     * After calling this method, the client can no longer be used.
     */
    override fun close() {
        // The flag is set before the underlying client is closed, so isClosed reads true even if
        // httpClient.close() throws. Nothing in this class sets it back to false.
        _isClosed = true
        httpClient.close()
    }

    /**
     * Executes the specified request and returns the response.
     *
     * @param request The [Request] object containing the URL, method, headers, and body.
     * @return A [Result] containing the [Response] or an exception if the request fails.
     */
    public suspend fun execute(request: Request): Result<Response> {
        // Public requests always go through the internal overload with authentication allowed.
        val baseRequest = request.toBaseRequest()
        return execute(baseRequest, ArcGISAuthenticationMode.Allowed)
    }

    /**
     * Downloads a file from the specified URL and saves it to the given destination.
     *
     * @param url The URL of the file to download.
     * @param destinationFile The local file where the downloaded content will be saved.
     * @param queryParameters A list of query parameters to include in the request (default is empty).
     * @param progressListener Optional listener to track download progress.
     * @return A [Result] of the download.
     */
    public suspend fun download(
        url: String,
        destinationFile: File,
        queryParameters: Iterable<Request.Parameter> = listOf(),
        progressListener: ((Long, Long?) -> Unit)? = null,
    ): Result<File> {
        val request = Request.builder()
            .url(url)
            .addParameters(queryParameters)
            .build()
        // The progress listener is carried on the base request. It receives a Long and a nullable
        // Long, and the second value may be null.
        val baseRequest = request.toBaseRequest(progressListener = progressListener)
        // canonicalPath resolves relative paths and ".." segments to an absolute path, and it can
        // throw an IOException before any request is sent.
        return ClientRequestSender.sendFileRequest(
            url = url,
            destinationFilePath = destinationFile.canonicalPath,
            baseRequest = baseRequest
        )
    }

    /**
     * Creates a [FileDownloadTask] to download a file from the specified URL to the given destination.
     *
     * @param url The URL of the file to be downloaded.
     * @param destinationFile The local file where the downloaded content will be saved.
     * @param queryParameters A list of query parameters to include in the request (default is empty).
     *
     * @return A [FileDownloadTask] instance representing the download task.
     *
     * @see FileDownloadTask
     */
    public fun downloadWithTask(
        url: String,
        destinationFile: File,
        queryParameters: Iterable<Request.Parameter> = listOf(),
    ): FileDownloadTask =
        FileDownloadTask(
            url = url,
            destinationFile = destinationFile,
            queryParameters = queryParameters,
        )


    /**
     * Creates a [WebSocket] to connect to the specified URL.
     *
     * @param webSocketUrl The URL of the WebSocket server to connect to.
     * @param listener The listener instance to handle WebSocket events.
     *
     * @return A [WebSocket] instance representing the WebSocket connection.
     */
    internal fun newWebSocket(
        webSocketUrl: String,
        listener: WebSocket.Listener,
    ): WebSocket = webSocketFactory.newWebSocket(webSocketUrl, listener)

    /**
     * Add a header with the specified name and value to all requests sent by this client instance.
     *
     * @param name The header name.
     * @param value The header value.
     */
    public fun addAdditionalRequestHeader(name: String, value: String) {
        // CopyOnWriteArrayList lets a request read the headers while another thread adds one.
        // Names are not deduplicated, so adding the same name twice stores two headers.
        additionalHeaders.add(Request.Header(name, value))
    }

    /**
     * Executes the HTTP request through [ClientRequestSender].
     * A [CancellationException] is rethrown instead of being returned as a failure.
     *
     * @param request The [BaseRequest] to be executed (request to be sent).
     * @param authenticationMode The authentication mode used for the request.
     */
    internal suspend fun execute(
        request: BaseRequest,
        authenticationMode: ArcGISAuthenticationMode,
    ): Result<Response> {
        val result = ClientRequestSender.sendRequest(request.url, request, authenticationMode)
        val response: Result<Response> = if (result.isFailure) {
            // The failure is wrapped again because the sender's result type differs from
            // Result<Response>.
            Result.failure(result.exceptionOrNull()!!)
        } else {
            // The cast runs inside runCatching, so a null or wrongly typed response becomes a
            // failed Result instead of an exception.
            runCatching { result.getOrNull()!!.response as Response }
        }
        // CancellationException is rethrown so coroutine cancellation propagates instead of being
        // returned as an ordinary failure.
        return response.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Fetches the HTTP response for the given [BaseRequest], after adding the
     * additional headers of this client to it.
     * A [CancellationException] is rethrown instead of being returned as a failure.
     *
     * @param request The [BaseRequest] to be executed.
     * @return A [Result] containing the [Response] or an exception if the request fails.
     */
    internal suspend fun fetchResponse(request: BaseRequest): Result<Response> = runCatching {
        // This must run before toHttpClientRequest so that the converted request carries the
        // additional headers.
        request.applyAdditionalHeaders(additionalHeaders)
        // getOrThrow turns a failure from the underlying client into an exception, which
        // runCatching catches. A CancellationException is rethrown after that.
        val response = httpClient.execute(request.toHttpClientRequest()).getOrThrow()
        response.convertToPublic(request = request)
    }.onFailure { if (it is CancellationException) throw it }

    /**
     * Resets the network authentication state of the underlying client, if it supports that.
     */
    private fun clearNetworkAuthenticationState() {
        (httpClient as? NetworkAuthenticationResettable)?.resetNetworkAuthentication()
    }

    /**
     * Represents a cache for storing HTTP responses.
     */
    public abstract class Cache(
        directory: File,
        maxSize: Long,
    ) {
        /**
         * Clears the cache.
         */
        public abstract fun evictAll()
    }

    /**
     * A builder for the [ArcGISHttpClient] instance that follows a step-by-step construction approach.
     *
     * @param httpClient An optional existing [HttpClient] to use as a base.
     * @param authenticationDispatcher An optional existing [AuthenticationDispatcher] to handle authentication.
     */
    public class Builder internal constructor(
        httpClient: HttpClient? = null,
        authenticationDispatcher: AuthenticationDispatcher? = null,
    ) {
        /**
         * The underlying HttpClient for network requests.
         */
        internal lateinit var httpClient: HttpClient

        /**
         * The dispatcher for authentication requests.
         */
        internal lateinit var authenticationDispatcher: AuthenticationDispatcher

        /**
         * The size of the cache in bytes.
         */
        private var cacheMaxSize: Long = DEFAULT_HTTP_CACHE_SIZE

        /**
         * The directory for the ArcGIS Runtime cache.
         */
        private var cacheDirectory: File = DEFAULT_HTTP_CACHE_LOCATION

        /**
         * The user-defined interceptors to be applied to every request, in the order they are added.
         */
        internal val userInterceptors: MutableList<Interceptor> = mutableListOf()

        /**
         * The read timeout duration.
         */
        internal var readTimeout: Duration = READ_TIMEOUT

        /**
         * The write timeout duration.
         */
        internal var writeTimeout: Duration = WRITE_TIMEOUT

        /**
         * The connect timeout duration.
         */
        internal var connectTimeout: Duration = CONNECT_TIMEOUT

        /**
         * Null arguments leave the lateinit fields unassigned, so build can detect them with
         * isInitialized and create defaults.
         */
        init {
            httpClient?.let {
                this.httpClient = it
            }
            authenticationDispatcher?.let {
                this.authenticationDispatcher = it
            }
        }

        /**
         * Specifies the directory and size for the cache.
         *
         * @param directory The directory where the cache will be stored.
         * @param maxSize The maximum size of the cache in bytes (default is 100MB).
         * @throws IllegalArgumentException if [maxSize] is less than or equal to zero.
         */
        public fun cache(directory: File, maxSize: Long = DEFAULT_HTTP_CACHE_SIZE): Builder {
            // The size is checked before any field is assigned, so a rejected call leaves the
            // earlier cache settings unchanged.
            require(maxSize > 0) { "Cache size must be greater than 0." }
            this.cacheMaxSize = maxSize
            this.cacheDirectory = directory
            return this
        }

        /**
         * Sets the cache size for the HTTP client, using the default cache directory
         * [DEFAULT_HTTP_CACHE_LOCATION].
         *
         * @param cacheSize The maximum size of the cache in bytes.
         * @throws IllegalArgumentException if [cacheSize] is less than or equal to zero.
         */
        public fun cache(cacheSize: Long): Builder {
            require(cacheSize > 0) { "Cache size must be greater than 0." }
            this.cacheMaxSize = cacheSize
            // This resets the directory to the default, replacing any directory set by an earlier
            // call to cache(directory, maxSize).
            this.cacheDirectory = DEFAULT_HTTP_CACHE_LOCATION
            return this
        }

        /**
         * Sets the connect timeout for HTTP requests.
         * The connect timeout defines how long to wait to establish a connection with the server.
         *
         * @param timeout The connect timeout.
         * @throws IllegalArgumentException if the timeout is less than or equal to zero milliseconds.
         */
        public fun connectTimeout(timeout: Duration): Builder {
            // The check uses whole milliseconds, so a positive duration under 1 ms, such as 500
            // microseconds, rounds down to 0 and is rejected.
            require(timeout.inWholeMilliseconds > 0) { "Connect timeout must be greater than 0." }
            this.connectTimeout = timeout
            return this
        }

        /**
         * Adds a user-defined interceptor to be applied to every request.
         *
         * @param interceptor The interceptor to be added to the pipeline of interceptors
         * @return The [Builder] instance for chaining.
         */
        public fun interceptor(interceptor: Interceptor): Builder = also {
            // Interceptors are kept in the order they are added, and the same instance can be
            // added more than once.
            userInterceptors.add(interceptor)
        }

        /**
         * Sets the read timeout for the HTTP client.
         *
         * @param timeout The read timeout.
         * @return The [Builder] instance for chaining.
         * @throws IllegalArgumentException if the timeout is less than or equal to zero milliseconds.
         */
        public fun readTimeout(timeout: Duration): Builder {
            // Durations under 1 ms round down to 0 milliseconds and are rejected, as with the
            // connect timeout.
            require(timeout.inWholeMilliseconds > 0) { "Read timeout must be greater than 0." }
            this.readTimeout = timeout
            return this
        }

        /**
         * Sets the write timeout for the HTTP client.
         *
         * @param timeout The write timeout.
         * @return The [Builder] instance for chaining.
         * @throws IllegalArgumentException if the timeout is less than or equal to zero milliseconds.
         */
        public fun writeTimeout(timeout: Duration): Builder {
            // Durations under 1 ms round down to 0 milliseconds and are rejected, as with the
            // connect timeout.
            require(timeout.inWholeMilliseconds > 0) { "Write timeout must be greater than 0." }
            this.writeTimeout = timeout
            return this
        }

        /**
         * Builds the [ArcGISHttpClient] instance with the specified configurations.
         * If no [AuthenticationDispatcher] is provided, a default one is created.
         * If no [HttpClient] is provided, a new one is created with the specified configurations.
         *
         * @see createHttpClient
         */
        internal fun build(): ArcGISHttpClient {
            // The dispatcher has to be resolved first, because createHttpClient passes it to the
            // new HttpClient.
            if (!this::authenticationDispatcher.isInitialized) {
                authenticationDispatcher = AuthenticationDispatcher()
            }
            if (!this::httpClient.isInitialized) {
                httpClient = createHttpClient(authenticationDispatcher, userInterceptors)
            }
            // The constructor casts httpClient to WebSocket.Factory, so a supplied HttpClient that
            // does not implement it fails here with a ClassCastException. A supplied HttpClient is
            // used as it is: the cache, timeout and interceptor settings of this builder are not
            // passed to it, even though the new client still reports the builder's timeout values.
            return ArcGISHttpClient(this)
        }

        /**
         * Creates an instance of [HttpClient] with the specified configurations, including the
         * [authenticationDispatcher], the [userInterceptors], the cache and the timeouts.
         *
         * @param authenticationDispatcher The dispatcher to handle authentication challenges.
         * @param userInterceptors The user-defined interceptors to be applied to every request.
         * @return A new instance of [HttpClient] configured with the specified parameters.
         */
        private fun createHttpClient(
            authenticationDispatcher: AuthenticationDispatcher,
            userInterceptors: List<Interceptor>,
        ): HttpClient = HttpClientImpl.Builder(authenticationDispatcher, userInterceptors)
            .cache(cacheDirectory = cacheDirectory, cacheSize = cacheMaxSize)
            .readTimeout(readTimeout)
            .writeTimeout(writeTimeout)
            .connectTimeout(connectTimeout)
            .build()

        /**
         * DEFAULT_HTTP_CACHE_SIZE is 100 * 1024 * 1024 = 104,857,600 bytes, which the Int
         * arithmetic computes without overflow. DEFAULT_HTTP_CACHE_LOCATION reads
         * ArcGISEnvironment.defaultTempFolder once, when the companion is initialized, so later
         * changes to that folder do not move the default cache.
         */
        public companion object {
            /**
             * The default maximum size of the cache in bytes (100 MB).
             */
            public const val DEFAULT_HTTP_CACHE_SIZE: Long = 100 * 1024 * 1024 // 100 MB

            /**
             * The name of the folder used for ArcGIS Runtime cache.
             */
            private const val ARCGIS_HTTP_CACHE_NAME: String = "sytenix.httpcache"

            /**
             * The default directory for the ArcGIS Runtime HTTP cache, inside the
             * default temporary folder of the environment.
             */
            public val DEFAULT_HTTP_CACHE_LOCATION: File =
                File(ArcGISEnvironment.defaultTempFolder, ARCGIS_HTTP_CACHE_NAME)

            /**
             * The default read timeout duration (60 seconds).
             */
            internal val READ_TIMEOUT: Duration = 60.seconds
            /**
             * The default write timeout duration (10 seconds).
             */
            internal val WRITE_TIMEOUT: Duration = 10.seconds
            /**
             * The default connect timeout duration (10 seconds).
             */
            internal val CONNECT_TIMEOUT: Duration = 10.seconds
        }
    }

    /**
     * Represents an HTTP header with a name and value.
     *
     * @property name The name of the header.
     * @property value The value of the header.
     */
    public data class Header(val name: String, val value: String)
}
