/*
 * Wraps an HttpClientResponseBody as a public Response.Body, forwarding each read and close to the
 * wrapped body; only contentLength alters the value it passes on.
 */
package com.sytenix.httpcore.internal

import com.sytenix.httpcore.Response

import okio.BufferedSource

import java.io.Closeable
import java.io.InputStream

/**
 * Adapts a [HttpClientResponseBody] to a [Response.Body].
 */
internal class ResponseBodyAdapter(private val body: HttpClientResponseBody) : Response.Body(),
    Closeable by body {
    override fun byteStream(): InputStream {
        return body.byteStream()
    }

    override fun bytes(): ByteArray {
        return body.bytes()
    }

    override fun contentLength(): Long? {
        // A negative length, such as -1, becomes null, while 0 and above pass through unchanged.
        return body.contentLength().takeIf { it >= 0 }
    }

    override fun contentType(): String? {
        return body.contentType()
    }

    override fun peek(): InputStream {
        return body.peek()
    }

    /**
     * Returns a [BufferedSource] for reading from the stream.
     */
    override fun source(): BufferedSource {
        return body.source()
    }

    override fun string(): String {
        return body.string()
    }
}
