package com.sytenix.httpcore.internal

import com.sytenix.httpcore.ArcGISHttpClient

import java.io.Closeable

/**
 * A client for HTTP connections.
 */
internal interface HttpClient: Closeable {
    
    /**
     * Executes the [HttpClientRequest] and returns the response.
     *
     * @param request The request to be executed.
     *
     * @return The result holding the response to the request.
     */
    suspend fun execute(request: HttpClientRequest): Result<HttpClientResponse>

    /**
     * The HTTP cache used by this client.
     */
    val cache: ArcGISHttpClient.Cache
}
