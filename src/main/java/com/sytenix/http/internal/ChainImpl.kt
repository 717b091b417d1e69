package com.sytenix.http.internal

import com.sytenix.httpcore.Interceptor.Chain
import com.sytenix.httpcore.Request
import com.sytenix.httpcore.Response
import okhttp3.Interceptor

/**
 * The class in ArcGISServices to convert the [Interceptor.Chain] to
 * [Chain].
 *
 * @property okHttpChain the okHttpChain which was intercepted [Interceptor].
 *
 */
internal class ChainImpl(private val okHttpChain: Interceptor.Chain): Chain {
    /**
     * The request is converted to OkHttp form on the way in and the response back to the public
     * type on the way out.
     */
    override fun proceed(request: Request): Response {
        val okHttpRequest = request.toOkHttpRequest()
        return okHttpChain.proceed(okHttpRequest).convertToPublic()
    }

    /**
     * Each call wraps the current OkHttp request again, returning a new object.
     */
    override fun request(): Request {
        return okHttpChain.request().convertToPublic()
    }
}
