package com.sytenix.httpcore

import com.sytenix.http.internal.handleFileDownload
import com.sytenix.internal.jni.CoreFileRequest
import com.sytenix.internal.jni.CoreRequest

/**
 * A request as the HTTP client sends it: built from a public [Request] (toBaseRequest) or from a
 * request of the core (RtcRequest). When the core asked for it, [associatedCoreRequest] is the core
 * request that receives the outcome in [handleResponse].
 */
public abstract class BaseRequest(coreRequest: CoreRequest? = null) {
    public abstract val url: String
    public abstract val headers: MutableList<Request.Header>
    public abstract val parameters: MutableList<Request.Parameter>
    internal abstract val httpOperation: HttpOperation
    public open val contentType: String = ""
    public open val rawData: ByteArray? = null
    internal open val fileParts: List<FilePart> = emptyList()
    public open val progressListener: ((value: Long, max: Long?) -> Unit)? = null

    /**
     * The core request that this request answers, if any.
     */
    internal var associatedCoreRequest: CoreRequest? = coreRequest

    /**
     * Adds the client's additional headers that this request does not carry yet.
     */
    internal fun applyAdditionalHeaders(additionalHeaders: List<Request.Header>) {
        headers.addAll(additionalHeaders.filter { it !in headers })
    }

    /**
     * Hands the outcome to the associated core request: a file request writes the body to its
     * file; any other gets the body bytes, or the error.
     */
    internal open suspend fun handleResponse(result: Result<Response>) {
        val coreRequest = associatedCoreRequest ?: return
        val response = result.getOrElse {
            coreRequest.handleResponseWithResponse(null, "", null, -1, it, null)
            return
        }
        if (coreRequest is CoreFileRequest) {
            coreRequest.handleFileDownload(response) { total, read -> progressListener?.invoke(read, total) }
            return
        }
        if (!shouldConsume) {
            coreRequest.handleResponseWithClientResponse(response, response.code)
            return
        }
        val data = response.body?.bytes()
        coreRequest.handleResponseWithResponse(data, "", response.contentType, response.code, null, null)
    }
}

/**
 * Whether the response is closed once [BaseRequest.handleResponse] has read it: a request that the
 * client itself sent through the core (its own request context, not a file request) gets the
 * response open, for its caller to read.
 */
internal val BaseRequest.shouldConsume: Boolean
    get() = associatedCoreRequest.let { it == null || it is CoreFileRequest || it.requestContext !== this }
