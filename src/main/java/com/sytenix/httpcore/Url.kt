package com.sytenix.httpcore

import h8.w_2

/**
 * Host is parsed again from url on every read; it is not cached.
 */
@JvmInline
internal value class Url(
  val url: String
) {

  /** Parses the url and returns its host. */
  val host: String
    get() = w_2().apply { e(null, url) }.b().d
}
