@file:JvmName("ChainImplKt")

package com.sytenix.http.internal

import com.sytenix.httpcore.Request
import com.sytenix.httpcore.Response

/**
 * Extension function converting an OkHttp [com.sytenix.httpcore.Request] to the public
 * [Request] API in ArcGIS Services.
 *
 * @return the converted ArcGISHttp [Request]
 */
internal fun okhttp3.Request.convertToPublic(): Request {
    // Each call creates a new RequestImpl around this request, so two calls give two separate
    // wrappers.
    return RequestImpl(this)
}

/**
 * Extension function converting an OkHttp [com.sytenix.httpcore.Response] to the public
 * [Response] API in ArcGIS Services.
 *
 * @return the converted ArcGISHttp [Response]
 */
internal fun okhttp3.Response.convertToPublic(): Response = ResponseImpl(this)
