/*
 * Turns requests from the native layer into OkHttp requests and writes file-download responses
 * back to it. toOkHttp picks a builder by HttpOperation: form POST, raw-bytes POST, multipart
 * POST, HEAD, or a GET with query parameters that falls back to a form POST when its URL grows too
 * long. Each builder copies every header onto the request. handleFileDownload runs on the IO
 * dispatcher, streams the body into a temporary file beside the target, renames it into place, and
 * always reports the outcome through handleResponseWithResponse.
 */
package com.sytenix.http.internal

import com.sytenix.httpcore.HttpOperation
import com.sytenix.httpcore.Response
import com.sytenix.httpcore.downloadToFile
import com.sytenix.httpcore.internal.HttpClientRequest
import com.sytenix.internal.jni.CoreFileRequest
import com.sytenix.internal.jni.CoreHTTPOperation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * An extension function that converts the internal [CoreHTTPOperation] to the public
 * [HttpOperation].
 *
 * @return the converted [HttpOperation]
 */
internal fun CoreHTTPOperation.convertToPublic(): HttpOperation {
    // Only these four native operations map across; any other enum value throws
    // NotImplementedError.
    return when (this) {
        CoreHTTPOperation.GET -> HttpOperation.Get
        CoreHTTPOperation.POST -> HttpOperation.Post
        CoreHTTPOperation.RAWPOST -> HttpOperation.RawPost
        CoreHTTPOperation.MULTIPARTPOST -> HttpOperation.MultipartPost
        else -> throw NotImplementedError("An operation is not implemented: CoreHTTPOperation enum not implemented")
    }
}

/**
 * Creates a [Request] for [HttpOperation.MultipartPost] request.
 */
private fun HttpClientRequest.createMultipartPost(): Request {
    // A fresh random UUID separates the parts on every request, so the boundary differs between
    // calls.
    val boundary = UUID.randomUUID().toString()

    val multipartBuilder = MultipartBody.Builder(boundary).setType(MultipartBody.FORM)
    for (parameter in parameters) {
        // Plain parameters become text parts with no media type and no filename. File parts below
        // keep their filename and content type.
        val partBody = parameter.value.toRequestBody(null)
        multipartBuilder.addFormDataPart(
            name = parameter.name,
            filename = null,
            body = partBody
        )
    }
    for (filePart in fileParts) {
        val partBody = filePart.data.toRequestBody(
            filePart.contentType?.toMediaType()
        )
        multipartBuilder.addFormDataPart(
            name = filePart.name,
            filename = filePart.filename,
            body = partBody
        )
    }
    val requestBuilder = Request.Builder().url(url)
    for (header in headers) {
        requestBuilder.addHeader(header.name, header.value)
    }
    return requestBuilder.post(multipartBuilder.build()).build()
}

/**
 * Creates a [Request] for [HttpOperation.Post] request.
 */
private fun HttpClientRequest.createPost(): Request {
    val formBodyBuilder = FormBody.Builder()
    for (parameter in parameters) {
        formBodyBuilder.add(parameter.name, parameter.value)
    }
    val formBody = formBodyBuilder.build()

    val requestBuilder = Request.Builder().url(url)
    for (header in headers) {
        requestBuilder.addHeader(header.name, header.value)
    }
    return requestBuilder
        .post(formBody)
        .build()
}

/**
 * Creates a [Request] for [HttpOperation.RawPost] request.
 */
private fun HttpClientRequest.createRawPost(): Request {
    // A null rawData is sent as an empty body rather than failing.
    val bodyBytes: ByteArray = rawData ?: byteArrayOf()

    val requestBuilder = Request.Builder().url(url)
    for (header in headers) {
        requestBuilder.addHeader(header.name, header.value)
    }
    return requestBuilder
        .post(bodyBytes.toRequestBody(contentType.toMediaType()))
        .build()
}

/**
 * Convert to Okhttp Request
 */
internal fun HttpClientRequest.toOkHttp(): Request {
    // The checks run in this order. Any operation that is not RawPost, MultipartPost, Post or Head
    // falls through to the GET branch.
    if(this.httpOperation == HttpOperation.RawPost) {
        return createRawPost()
    }
    if(this.httpOperation == HttpOperation.MultipartPost) {
        return createMultipartPost()
    }
    if(this.httpOperation == HttpOperation.Post) {
        return createPost()
    }
    if (this.httpOperation == HttpOperation.Head) {
        val requestBuilder = Request.Builder().method("HEAD", null).url(url)
        for (header in headers) {
            requestBuilder.addHeader(header.name, header.value)
        }
        return requestBuilder.build()
    } else {
        // addQueryParameter percent-encodes names and values, so the size check below measures the
        // encoded URL.
        val urlBuilder = this.url.toHttpUrl().newBuilder()
        for (parameter in parameters) {
            urlBuilder.addQueryParameter(parameter.name, parameter.value)
        }
        val newUrl = urlBuilder.build()
        val urlbytes = newUrl.toString().toByteArray(Charsets.UTF_8)
        // If the encoded URL exceeds 2047 bytes, say 3000, the request becomes a form POST. That
        // POST uses the original url and carries the parameters in the body.
        if (urlbytes.size > MAX_BYTE_LENGTH_URL_GET) {
            return createPost()
        }
        val requestBuilder = Request.Builder().url(newUrl)
        for (header in headers) {
            requestBuilder.addHeader(header.name, header.value)
        }
        return requestBuilder.build()
    }
}

private fun Request.Builder.headers(httpHeaders: Map<String, String>): Request.Builder {
    for((headerName, headerValue) in httpHeaders) {
        addHeader(headerName, headerValue)
    }
    return this
}

/**
 * Returns the status code of the response, or [HTTP_STATUS_CODE_FAILED_RECOVERABLE] for a failure.
 *
 * @return response status code
 *
 * @suppress
 */
internal val Result<Response>.statusCode: Int
    get() = getOrNull()?.code ?: HTTP_STATUS_CODE_FAILED_RECOVERABLE

/**
 * Handles the file download by writing the response body to the specified file path.
 *
 * @param response the response containing the file data
 * @param progressListener a listener to report download progress
 */
internal suspend fun CoreFileRequest.handleFileDownload(
    response: Response,
    progressListener: ((Long?, Long) -> Unit)?
) {
    withContext(Dispatchers.IO) {
        val responseBody: Response.Body? = response.body
        var throwable: Throwable? = null
        var tempFile: File? = null
        try {
            val finalFile = File(filePath)
            // A path with no parent component, such as a bare file name, is rejected here along
            // with a missing folder.
            if (finalFile.parentFile == null || !finalFile.parentFile!!.exists()) {
                throw IllegalStateException(
                    "File download path does not exist: " + finalFile.parentFile
                )
            }
            // A null body gives a total of 0.
            val contentLength: Long = responseBody?.contentLength() ?: 0L
            setTotalBytesToReceive(contentLength)
            // The temporary file sits in the same folder as the target, so a partial download
            // never appears at the final path.
            tempFile = File.createTempFile(finalFile.name, null, finalFile.parentFile)
            responseBody?.downloadToFile(tempFile!!) { bytesTotal, bytesRead ->
                progressListener?.invoke(bytesTotal, bytesRead)
                setCurrentBytesReceived(bytesRead)
            }
            // renameTo reports failure by returning false, so it is turned into an exception. That
            // sends the failure through the error report below.
            if (!tempFile!!.renameTo(finalFile)) {
                throw IOException("Failed to rename temporary download file.")
            }
        } catch (e: Throwable) {
            // Every failure, including the rename and missing-folder cases, is kept here instead
            // of thrown. The native object is therefore told the result in every case.
            throwable = e
        }

        // Delete the temporary file if one was created
        if (tempFile != null) {
            // After a successful rename the temporary path no longer exists, so this delete only
            // removes a leftover partial file.
            tempFile!!.delete()
        }

        // When complete, handle a file response on the native object.
        if (throwable == null) {
            // On success the native object receives the server's real status code.
            handleResponseWithResponse(
                null,
                "",
                responseBody?.contentType(),
                response.code,
                null,
                null
            )
        } else {
            // On failure it receives -1 together with the caught throwable, whatever status the
            // server sent.
            handleResponseWithResponse(
                null,
                "",
                responseBody?.contentType(),
                HTTP_STATUS_CODE_FAILED_NONRECOVERABLE,
                throwable,
                null
            )
        }
    }
}

/**
 * Encoded GET URLs longer than this many UTF-8 bytes are sent as form POSTs instead.
 */
internal const val MAX_BYTE_LENGTH_URL_GET = 2047
/**
 * Status passed to the native layer when a file download fails.
 */
internal const val HTTP_STATUS_CODE_FAILED_NONRECOVERABLE = -1
/**
 * Status that statusCode reports when the Result holds a failure instead of a response.
 */
internal const val HTTP_STATUS_CODE_FAILED_RECOVERABLE = 0
internal const val HTTP_NO_ETAG = ""
internal const val HTTP_STATUS_CODE_SUCCESS = 200
