package com.sytenix.httpcore

import com.sytenix.http.internal.RequestImpl

/**
 * A [Request] represents an HTTP request.
 *
 * A request holds a url, method, headers, and body.
 *
 * Initialize through [Request.builder] and modify through [Request.newBuilder]
 */
abstract class Request {

  /** Url that the request is made towards. */
  abstract val url: String

  /** Headers sent in the request. */
  abstract val headers: List<Header>

  /** Parameters sent as part of this request. */
  abstract val parameters: List<Parameter>

  /** List of [FilePart] on the request. */
  internal abstract val fileParts: List<FilePart>

  /** Gets the method (e.g. GET/POST) for this request. */
  abstract val method: Method

  /** Returns a new builder with all the data populated from this request. */
  abstract fun newBuilder(): Builder

  /** Header that holds a key-value pair for a header. */
  data class Header(val name: String, val value: String)

  /** Parameter that holds a key value pair for a parameter. */
  data class Parameter(val name: String, val value: String)

  /** Allowed HTTP methods. */
  sealed class Method {
    /** The request uses the method GET. */
    object Get : Method()

    /** The request uses the method HEAD. */
    object Head : Method()

    /** The request uses the method POST. */
    object Post : Method()

    /** The request uses a custom method not supported by this SDK. */
    object Unknown : Method()

    /**
     * Fixed names instead of the default object toString. A request left as Unknown cannot be
     * sent: toBaseRequest throws UnsupportedOperationException for it.
     */
    override fun toString(): String =
      when (this) {
        is Get -> "Get"
        is Head -> "Head"
        is Post -> "Post"
        is Unknown -> "Unknown"
      }
  }

  /**
   * Each setter returns the builder so calls can be chained; build turns the collected state into
   * a Request.
   */
  abstract class Builder {

    abstract fun addHeader(name: String, value: String): Builder

    abstract fun addHeader(header: Header): Builder

    abstract fun addHeaders(headers: Iterable<Header>): Builder

    abstract fun removeHeader(name: String): Builder

    abstract fun setHeader(name: String, value: String): Builder

    abstract fun addParameter(name: String, value: String): Builder

    abstract fun addParameter(parameter: Parameter): Builder

    abstract fun addParameters(parameters: Iterable<Parameter>): Builder

    abstract fun removeParameter(name: String): Builder

    abstract fun url(url: String): Builder

    abstract fun head(): Builder

    /**
     * A plain POST. toBaseRequest sends it as MultipartPost whenever the request also carries file
     * parts, so adding a file part changes the operation.
     */
    abstract fun post(): Builder

    /** Use this function to add a single file part to a POST request. */
    abstract fun post(
      name: String,
      filename: String,
      data: ByteArray,
      contentType: String? = null
    ): Builder

    /** Use this function to set the Raw Data bytes in a POST request. */
    internal abstract fun post(rawData: ByteArray, contentType: String?): Builder

    abstract fun build(): Request
  }

  /**
   * New requests always start from RequestImpl.Builder; use newBuilder to copy an existing
   * request.
   */
  companion object {

    /** Returns a new [Builder] for [Request]. */
    fun builder(): Builder = RequestImpl.Builder()
  }
}
