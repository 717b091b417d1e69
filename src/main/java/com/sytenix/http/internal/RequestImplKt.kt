/*
 * Helpers that move between the httpcore request model and OkHttp: unwrapping a request to its
 * OkHttp form, mapping method names case-insensitively (unrecognised names become Unknown) and
 * dropping a URL's query.
 */
package com.sytenix.http.internal

import com.sytenix.httpcore.Request

/**
 * Converts this [Request] to an com.sytenix.httpcore.Request. Only [RequestImpl] instances can be converted.
 */
internal fun Request.toOkHttpRequest(): okhttp3.Request {
  if (this !is RequestImpl) {
    TODO("Request must be an instance obtained from Chain.request()")
  }
  return okHttpRequest
}

/**
 * Converts String to Request.Method
 */
internal fun String.toRequestMethod(): Request.Method = when (this.uppercase()) {
  "GET" -> Request.Method.Get
  "HEAD" -> Request.Method.Head
  "POST" -> Request.Method.Post
  else -> Request.Method.Unknown
}

internal fun okhttp3.HttpUrl.toStringNoParameters(): String {
  return if (querySize > 0) {
    val builder = newBuilder()
    queryParameterNames.forEach { name ->
      builder.removeAllQueryParameters(name)
    }
    builder.build().toString()
  } else {
    toString()
  }
}
