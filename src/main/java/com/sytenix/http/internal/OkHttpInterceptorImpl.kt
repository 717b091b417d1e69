package com.sytenix.http.internal

import com.sytenix.httpcore.Interceptor
import com.sytenix.httpcore.Response
import com.sytenix.internal.javaextensions.toIOException

/**
 * An implementation of [com.sytenix.httpcore.Interceptor] that wraps a user [Interceptor] object,
 * bridging the internal httpcore layer with the underlying OkHttp client library.
 *
 * This class handles:
 * - Converting the [com.sytenix.httpcore.Interceptor.Chain] provided by the
 * OkHttp client into an httpcore API chain object and the returned
 * httpcore response back into an OkHttp response.
 * - Converting thrown exception to proper exceptions that can be thrown in the OkHttp library.
 *
 */
internal class OkHttpInterceptorImpl(
    private val userInterceptor: Interceptor
) : okhttp3.Interceptor {
    /**
     * The chain is wrapped in ChainImpl so the user interceptor works only with the httpcore
     * Request and Response types.
     */
    override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response {
        val response: Response = try {
            // Catching Throwable means Errors as well as exceptions from the user interceptor
            // reach the caller as an IOException.
            userInterceptor.intercept(ChainImpl(chain))
        } catch (throwable: Throwable) {
            // any exception type thrown will be caught as a Throwable and will then be converted
            // to an 'IOException' compatible with the OkHttp networking library.
            throw throwable.toIOException()
        }
        // This conversion runs outside the try, so a failure here is not turned into an
        // IOException.
        return response.toOkHttpResponse()
    }
}

private fun Response.toOkHttpResponse(): okhttp3.Response {
    return when (this) {
        is ResponseImpl -> okHttpResponse
        else -> TODO("Conversion from public Response object currently only supported for ResponseImpl")
    }
}
