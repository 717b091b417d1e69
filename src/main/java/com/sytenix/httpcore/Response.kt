package com.sytenix.httpcore

import com.sytenix.http.internal.ResponseImpl

import java.io.Closeable
import java.io.InputStream

import okio.BufferedSource

/**
 * A [Response] represents an HTTP response.
 *
 * A response holds a [Body] to represent a body to a response, along
 * with headers.
 */
abstract class Response : Closeable {

  /** Gets the [Body] to this response. */
  abstract val body: Body?

  /** Gets the code for this response. */
  abstract val code: Int

  /** Headers inside of this response. */
  abstract val headers: List<Request.Header>

  internal abstract val contentType: String?

  internal abstract val message: String?

  internal abstract val host: String

  internal abstract val eTag: String?

  /** HTTP Response can have a Body. Body is a stream of data. */
  abstract class Body : Closeable {

    /** Returns an input stream that can be read for the life of the stream. */
    abstract fun byteStream(): InputStream

    /** Gets the bytes of this body. */
    abstract fun bytes(): ByteArray

    /** Gets the content length of this body. Null if it cannot be determined. */
    abstract fun contentLength(): Long?

    /** Gets the content type of this body. Null if it cannot be determined. */
    abstract fun contentType(): String?

    /** Peeks into the stream, so that it can be read later. */
    abstract fun peek(): InputStream

    /** Converts the [Body] into a [String]. */
    abstract fun string(): String

    internal abstract fun source(): BufferedSource

    abstract class Builder {

      /**
       * The stream becomes the body content. contentLength is passed in because an InputStream
       * cannot report its own length.
       */
      abstract fun data(
        data: InputStream,
        contentLength: Long
      ): Builder

      abstract fun contentType(contentType: String): Builder

      abstract fun build(): Body
    }

    // DOWNLOAD_BUFFER_SIZE_BYTES is 8 * 1024L = 8192 bytes, typed Long. The error-response
    // threshold is an Int of 1500 bytes.
    companion object {

      /** A builder for [Body]. */
      fun builder(): Builder = ResponseImpl.BodyImpl.BuilderImpl()

      /** The buffer size when downloading content to [Body]. */
      internal const val DOWNLOAD_BUFFER_SIZE_BYTES = 8 * 1024L

      /** Content length threshold, in bytes, for error responses. */
      internal const val CONTENT_LENGTH_THRESHOLD_ERROR_RESPONSE_BYTES = 1500
    }
  }

  /**
   * Response and its Body are both Closeable; the holder of a built Response should close it so
   * the body stream is released.
   */
  abstract class Builder {

    abstract fun addHeader(name: String, value: String): Builder

    abstract fun addHeader(header: Request.Header): Builder

    abstract fun code(code: Int): Builder

    abstract fun body(body: Body): Builder

    abstract fun request(request: Request): Builder

    abstract fun build(): Response
  }

  companion object {

    /** Returns a new builder for [Response]. */
    fun builder(): Builder = ResponseImpl.BuilderImpl()
  }
}
