@file:JvmName("RequestKt")

package com.sytenix.httpcore

/**
 * toList copies headers and parameters here, so later changes to the source lists do not reach
 * this BaseRequest.
 */
internal fun Request.toBaseRequest(
  progressListener: ((value: Long, max: Long) -> Unit)? = null
): BaseRequest =
  object : BaseRequest {
    private val url: String = this@toBaseRequest.url
    private val headers: List<Request.Header> = this@toBaseRequest.headers.toList()
    private val parameters: List<Request.Parameter> = this@toBaseRequest.parameters.toList()
    // Unlike headers and parameters, fileParts is kept as the same list, not copied.
    private val fileParts: List<FilePart> = this@toBaseRequest.fileParts
    private val progressListener: ((value: Long, max: Long) -> Unit)? = progressListener

    override fun getFileParts(): List<FilePart> = fileParts

    override fun getHeaders(): List<Request.Header> = headers

    // Method is read from the request on every call. Post with no file parts maps to Post; Unknown
    // throws.
    override fun getHttpOperation(): HttpOperation =
      when (this@toBaseRequest.method) {
        is Request.Method.Get -> HttpOperation.Get
        is Request.Method.Head -> HttpOperation.Head
        is Request.Method.Post ->
          if (getFileParts().isEmpty()) HttpOperation.Post
          else HttpOperation.MultipartPost
        is Request.Method.Unknown ->
          throw UnsupportedOperationException("Request.Method must be known.")
      }

    override fun getParameters(): List<Request.Parameter> = parameters

    override fun getProgressListener(): ((value: Long, max: Long) -> Unit)? = progressListener

    override fun getUrl(): String = url
  }
