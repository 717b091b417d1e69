package com.sytenix.http.internal

import com.sytenix.ArcGISEnvironment
import com.sytenix.httpcore.BaseRequest
import com.sytenix.httpcore.FileDownloadTask
import com.sytenix.httpcore.Request
import com.sytenix.httpcore.shouldConsume
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.coreextensions.awaitCancellation
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreFileRequest
import com.sytenix.internal.jni.CoreRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * RtcRequestHandler processes an RTC HTTP request and manages its execution by utilizing the
 * [com.sytenix.httpcore.ArcGISHttpClient] provided to the ArcGISEnvironment. It handles the request within a coroutine,
 * applying headers, tokens, and other parameters before fetching the response.
 *
 * The handler also supports file downloads in ranges by utilizing a [FileDownloadTask] if the request
 * is a [CoreFileRequest].
 *
 * In case of any errors, the appropriate error handling is performed and the result is sent back
 * to the requester through the appropriate handler method.
 */
public class RtcRequestHandler {


    /**
     * Handles an RTC HTTP request by converting it to a corresponding public API request, applying
     * necessary headers, tokens, and parameters, and fetching the response via
     * [com.sytenix.httpcore.ArcGISHttpClient]. If the request is a range download, it is handed
     * to the [FileDownloadTask] instead.
     *
     * @param coreRequest the [CoreRequest] to be handled, containing the details of the HTTP request.
     */
    public suspend fun handleRequest(coreRequest: CoreRequest) {
        val apiRequest = coreRequest.toApiRequest()
        val requestContext = coreRequest.requestContext
        // A range download is handed off before `use`, so this path sets up no cancellation
        // watcher and does not close `coreRequest` here.
        if (coreRequest is CoreFileRequest && requestContext is FileDownloadTask) {
            requestContext.handleRangeDownload(apiRequest)
            return
        }
        coreRequest.use { coreOp ->
            try {
                // Cancelling this scope from the IO job aborts `fetchResponse`. The resulting
                // CancellationException is caught below and reported as a failure.
                coroutineScope {
                    // this job is used to handle cancellation of the ongoing HTTP request from IO thread when triggered from AS
                    val cancellationJob = launch(Dispatchers.IO) {
                        coreOp.awaitCancellation()
                        // cancel the ongoing request when the core op is cancelled
                        this@coroutineScope.cancel(
                            CancellationException(
                                "Network request has been cancelled: ${coreOp.uri}",
                                null
                            )
                        )
                    }
                    val result = ArcGISEnvironment.arcGISHttpClient.fetchResponse(apiRequest)
                    // `coroutineScope` waits for its children, so without cancelling the watcher
                    // this call would not return until the core op itself is cancelled.
                    try {
                        apiRequest.handleResponse(result)
                        // the response has been handled, so the cancellation job is no longer needed
                        cancellationJob.cancel()
                    } finally {
                        // Only consumed responses are closed here; otherwise the body stays open
                        // for the request's handler to read.
                        if (apiRequest.shouldConsume) {
                            result.getOrNull()?.close()
                        }
                    }
                }
            } catch (throwable: Throwable) {
                // This also catches CancellationException, so a cancelled request is reported as a
                // failed result instead of propagating. If `handleResponse` itself threw, it is
                // called a second time with that failure.
                apiRequest.handleResponse(Result.failure(throwable))
            }
        }
    }
}

/**
 * Replaces the parameter with the same name as [item], or appends [item] if there is none.
 */
private fun MutableList<Request.Parameter>.addOrReplace(item: Request.Parameter) {
    // Only the first parameter with that name is replaced; later duplicates are kept.
    val index = indexOfFirst { it.name == item.name }
    if (index >= 0) {
        set(index, item)
    } else {
        add(item)
    }
}

/**
 * Adds every entry of [newHeaders] to the headers of this request.
 */
public fun BaseRequest.applyHttpHeaders(newHeaders: Map<String, String>) {
    for ((key, value) in newHeaders) {
        // Headers are appended, not replaced, so a name already present ends up listed twice.
        headers.add(Request.Header(key, value))
    }
}

/**
 * Sets the "token" parameter of this request to [token].
 */
public fun BaseRequest.applyTokenToParameters(token: String) {
    val parameter = Request.Parameter("token", token)
    parameters.addOrReplace(parameter)
}

/**
 * Converts this [CoreRequest] to a public [BaseRequest], reusing the request stored as its
 * request context if there is one.
 */
public fun CoreRequest.toApiRequest(): BaseRequest {
    val requestContext = requestContext
    val request: BaseRequest
    if (requestContext != null) {
        // A FileDownloadTask with no current request fails here instead of building a new request.
        request = when (requestContext) {
            is BaseRequest -> requestContext
            is FileDownloadTask -> requestContext.currentRequest
                ?: throw IllegalStateException("FileDownloadTask: currentRequest not set")
            else -> throw IllegalArgumentException("Unsupported request context type: $requestContext")
        }
        // Links the reused request back to this core request.
        request.associatedCoreRequest = this
        // A token in the core parameters overrides any token the reused request already carries.
        val element = parameters.at(CoreElement.fromString("token"))
        if (element != null) {
            request.applyTokenToParameters(element.valueAsString)
        }
        request.applyHttpHeaders(headers.convertToPublic())
    } else {
        // With no request context, a new request is built from this core request.
        request = RtcRequest.create(this)
    }
    return request
}
