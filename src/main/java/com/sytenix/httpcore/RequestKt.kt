/*
 * Wraps a public Request as a BaseRequest that carries its url, headers, parameters and file parts
 * plus an optional progress listener, and picks the HTTP operation from the method.
 */
@file:JvmName("RequestKt")

package com.sytenix.httpcore

internal fun Request.toBaseRequest(
  progressListener: ((value: Long, max: Long?) -> Unit)? = null
): BaseRequest =
  object : BaseRequest() {
    override val url: String = this@toBaseRequest.url
    // toMutableList gives new lists, so edits through the BaseRequest leave the source Request's
    // lists unchanged.
    override val headers: MutableList<Request.Header> = this@toBaseRequest.headers.toMutableList()
    override val parameters: MutableList<Request.Parameter> = this@toBaseRequest.parameters.toMutableList()
    override val fileParts: List<FilePart> = this@toBaseRequest.fileParts
    override val progressListener: ((value: Long, max: Long?) -> Unit)? = progressListener

    // Recomputed on each read: a Post with no file parts maps to Post and one with any part maps
    // to MultipartPost, while Unknown throws.
    override val httpOperation: HttpOperation get() =
      when (this@toBaseRequest.method) {
        is Request.Method.Get -> HttpOperation.Get
        is Request.Method.Head -> HttpOperation.Head
        is Request.Method.Post ->
          if (fileParts.isEmpty()) HttpOperation.Post
          else HttpOperation.MultipartPost
        is Request.Method.Unknown ->
          throw UnsupportedOperationException("Request.Method must be known.")
      }
  }
