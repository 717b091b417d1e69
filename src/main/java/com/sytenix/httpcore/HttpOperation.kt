/*
 * Closed set of operations a request maps to, with toString giving each object's plain name.
 */
package com.sytenix.httpcore

internal sealed class HttpOperation {
  object Get : HttpOperation()
  object Post : HttpOperation()
  object RawPost : HttpOperation()
  object MultipartPost : HttpOperation()
  object Head : HttpOperation()

  override fun toString(): String =
    when (this) {
      is Get -> "Get"
      is Post -> "Post"
      is RawPost -> "RawPost"
      is MultipartPost -> "MultipartPost"
      is Head -> "Head"
    }
}
