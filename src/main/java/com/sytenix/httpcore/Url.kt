package com.sytenix.httpcore

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Host is parsed again from url on every read; it is not cached.
 */
@JvmInline
internal value class Url(
  val url: String
) {

  /** Parses the url and returns its host. */
  val host: String
    get() = url.toHttpUrl().host
}
