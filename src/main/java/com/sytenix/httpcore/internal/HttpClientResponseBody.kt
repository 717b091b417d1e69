package com.sytenix.httpcore.internal

import okio.BufferedSource
import java.io.Closeable
import java.io.InputStream

/**
 * Represents the body of the HTTP response.
 *
 * The use of a response body should be wrapped in a `use` extension function block to ensure the
 * response body is closed as soon as it is used. If the response body is not used, it should be
 * closed. This can be done using [close].
 */
internal interface HttpClientResponseBody : Closeable {
    /**
     * Returns a [BufferedSource] of the body of the HTTP response.
     */
    fun source(): BufferedSource

    /**
     * Returns a stream. Not valid after [close] is called.
     */
    fun byteStream(): InputStream

    /**
     * Returns a stream. Not valid after [close] is called.
     */
    fun peek(): InputStream

    /**
     * A [String] representation of the body.
     */
    fun string(): String

    /**
     * A [ByteArray] representation of the body.
     */
    fun bytes(): ByteArray

    /**
     * Returns the length of the body.
     */
    fun contentLength(): Long

    /**
     * Returns the value of the content type header.
     */
    fun contentType(): String
}
