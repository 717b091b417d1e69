/*
 * Unwraps a httpcore body to the OkHttp body kept by BodyImpl, for building OkHttp responses.
 */
package com.sytenix.http.internal

import com.sytenix.httpcore.Response

internal fun Response.Body.toOkHttpResponseBody(): okhttp3.ResponseBody {
  if (this !is ResponseImpl.BodyImpl) {
    TODO("Response must be an instance created by Response.Builder")
  }
  return okHttpResponseBody
}
