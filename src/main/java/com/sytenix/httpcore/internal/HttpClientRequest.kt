/*
 * Builds a read-only HTTP request description from a mutable builder. The Builder collects the
 * URL, parameters, headers, method, content type, raw body, file parts and an optional user agent
 * through chained setters. Then build() merges the user agent into the header list and hands
 * itself to the private constructor, which copies each builder value into a property once.
 */
package com.sytenix.httpcore.internal

import com.sytenix.httpcore.FilePart
import com.sytenix.httpcore.HttpOperation
import com.sytenix.httpcore.Request

/**
 * A class to represent a request.
 */
internal class HttpClientRequest private constructor(builder: Builder) {
    /**
     * The url of the resource.
     */
    val url: String = builder.safeUrl

    /**
     * The parameters of the request.
     */
    val parameters: List<Request.Parameter> = builder.parameters

    /**
     * The headers of the request to be sent to the server.
     */
    val headers: List<Request.Header> = builder.headers

    /**
     * The HTTP method of the request.
     */
    val httpOperation: HttpOperation = builder.httpOperation

    /**
     * The content type, for example application/json.
     */
    val contentType: String = builder.contentType

    /**
     * Raw binary data in the body of a post request.
     */
    val rawData: ByteArray? = builder.rawData

    /**
     * The file parts to include in a multipart/form-data request (file uploads).
     */
    val fileParts: List<FilePart> = builder.fileParts

    /**
     * As a data class with only url in its primary constructor, the generated equals, hashCode and
     * copy consider only url and ignore every other setting.
     */
    data class Builder(private val url: String) {

        /**
         * Computed once when the builder is created; because url is a val, safeUrl can never drift
         * from it.
         */
        internal val safeUrl = url.asHttpsIfArcGISorArcGISOnline()
        internal var rawData: ByteArray? = null
        internal var parameters: List<Request.Parameter> = emptyList()
        /**
         * Mutable because headers() appends rather than replaces, so several calls accumulate all
         * their headers.
         */
        internal var headers: MutableList<Request.Header> = ArrayList()
        /**
         * Defaults when no setter is called: GET, an empty content type, no raw body, no
         * parameters and no file parts.
         */
        internal var httpOperation: HttpOperation = HttpOperation.Get
        internal var contentType: String = ""
        internal var fileParts: List<FilePart> = emptyList()
        /**
         * Null means build() leaves the header list exactly as supplied.
         */
        internal var userAgent: String? = null

        /**
         * Sets the [parameters] of the request.
         */
        fun parameters(parameters: List<Request.Parameter>) = apply { this.parameters = parameters }

        /**
         * Sets the [headers] of the request.
         */
        fun headers(headers: List<Request.Header>) = apply { this.headers.addAll(headers) }

        /**
         * Sets the [httpOperation] of the request.
         */
        fun httpOperation(httpOperation: HttpOperation) = apply {
            this.httpOperation = httpOperation
        }

        /**
         * Sets the [rawData] of the request.
         */
        fun rawData(rawData: ByteArray?) = apply {
            // Passing null clears any body set earlier.
            this.rawData = rawData
        }

        /**
         * Sets the [contentType] of the request.
         */
        fun contentType(contentType: String) = apply {
            this.contentType = contentType
        }

        /**
         * Sets the [fileParts] for multipart/form-data requests (file uploads).
         */
        fun fileParts(fileParts: Iterable<FilePart>) = apply {
            // toList takes a snapshot, so later changes to the passed collection do not reach the
            // builder.
            this.fileParts = fileParts.toList()
        }

        /**
         * Sets the [userAgent] string for the request. This will be set as the "User-Agent" header.
         */
        fun userAgent(userAgent: String?) = apply {
            this.userAgent = userAgent
        }

        /**
         * Builds and returns an [HttpClientRequest].
         */
        fun build(): HttpClientRequest {
            // If the user agent string is set, add it to the headers, replacing any existing
            // "user-agent" header.
            userAgent?.let { userAgent ->
                val lowercaseUserAgent = "user-agent"
                // The comparison is case-insensitive, so "USER-AGENT" and "user-agent" headers are
                // both dropped.
                val headersMinusUserAgent =
                    headers.filterNot { it.name.lowercase() == lowercaseUserAgent }
                // The new header goes first, e.g. headers [Accept, user-agent: a] with userAgent
                // "b" become [User-Agent: b, Accept].
                headers = (listOf(Request.Header("User-Agent", userAgent)) + headersMinusUserAgent).toMutableList()
            }
            // The request copies the builder's fields as they are at this call.
            return HttpClientRequest(this)
        }
    }
}
