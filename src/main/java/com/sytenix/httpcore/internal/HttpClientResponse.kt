/*
 * Describes a received HTTP response along with the request that produced it; it is Closeable, so
 * callers should close it.
 */
package com.sytenix.httpcore.internal

import com.sytenix.httpcore.Request
import java.io.Closeable

/**
 * Represents the HTTP response.
 */
internal interface HttpClientResponse: Closeable {
    val request: HttpClientRequest
    val headers: List<Request.Header>
    val body: HttpClientResponseBody
    val eTag: String
    val code: Int
    val message: String
}
