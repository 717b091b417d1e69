/*
 * Wraps an OkHttp request as the httpcore Request type and rebuilds OkHttp requests from builder
 * calls. RequestImpl works out url, method, headers and parameters from the wrapped request the
 * first time each is read. Builder copies those values into mutable state and collects edits. Only
 * build() decides where the parameters go: into the URL query, into a form body, or into the query
 * next to a raw or multipart body. A request read back through newBuilder() and rebuilt therefore
 * carries its parameters once, either in the body or in the query.
 */
package com.sytenix.http.internal

import com.sytenix.httpcore.FilePart
import com.sytenix.httpcore.Request
import com.sytenix.httpcore.Request.Method.Get
import com.sytenix.httpcore.Request.Method.Head
import com.sytenix.httpcore.Request.Method.Post
import com.sytenix.httpcore.Request.Method.Unknown
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.UUID

/**
 * Implementation of [Request] that wraps an OkHttp [com.sytenix.httpcore.Request].
 */
public class RequestImpl internal constructor(
    internal val okHttpRequest: okhttp3.Request,
    internal override val fileParts: List<FilePart> = emptyList(),
) : Request() {

    /**
     * Worked out once on first read and cached; okHttpRequest is a val, so the cached value always
     * matches the wrapped request.
     */
    override val url: String by lazy { resolveUrl() }

    override val method: Method by lazy { resolveMethod() }

    /**
     * One Header per OkHttp name/value pair, in OkHttp's order, so repeated header names stay
     * separate entries.
     */
    override val headers: List<Header> by lazy { resolveHeaders() }

    override val parameters: List<Parameter> by lazy { resolveParameters() }

    override fun newBuilder(): Request.Builder {
        return Builder(this)
    }

    private fun resolveHeaders(): List<Header> {
        return okHttpRequest.headers.map {
            Header(
                name = it.first,
                value = it.second,
            )
        }
    }

    private fun resolveMethod(): Method {
        return okHttpRequest.method.toRequestMethod()
    }

    /**
     * For a form body only its fields are listed, in order, and any query on the URL is left in
     * url instead. Otherwise each distinct query name appears once with its first value, so
     * ?a=1&a=2 yields only a=1. A name without a value, as in ?flag, gets an empty string.
     */
    private fun resolveParameters(): List<Parameter> {
        return buildList {
            when (val body = okHttpRequest.body) {
                is FormBody -> {
                    for (i in 0 until body.size) {
                        val name = body.name(i)
                        val value = body.value(i)
                        add(Parameter(name, value))
                    }
                }

                else -> {
                    for (name in okHttpRequest.url.queryParameterNames) {
                        val value = okHttpRequest.url.queryParameter(name) ?: ""
                        add(Parameter(name, value))
                    }
                }
            }
        }
    }

    private fun resolveUrl(): String {
        // For a form body the query string is kept, since parameters then hold the form fields.
        // Otherwise the query string is dropped here because it is exposed through parameters. A
        // Builder made from this request re-adds the parameters, so they are not duplicated.
        if (okHttpRequest.body is FormBody) {
            return okHttpRequest.url.toString()
        }
        return okHttpRequest.url.toStringNoParameters()
    }

    /**
     * Implementation of [Request.Builder].
     */
    public class Builder(private val request: RequestImpl? = null) : Request.Builder() {

        /**
         * Starts as a copy of the source request, so its headers and OkHttp method carry over;
         * build() always overwrites the URL and, for POST, the body.
         */
        private val okHttpRequestBuilder: okhttp3.Request.Builder =
            request?.okHttpRequest?.newBuilder() ?: okhttp3.Request.Builder()

        /**
         * Holds the derived url, so for a non-form request the old query is gone and only the
         * parameters list puts it back.
         */
        private var url: String? = request?.url

        private var method: Method = request?.method ?: Get

        private val parameters = request?.parameters?.toMutableList() ?: mutableListOf()

        /**
         * Keeping the source body means a rebuilt form POST still takes the FormBody branch in
         * build(), where it is regenerated from parameters.
         */
        private var postRequestBody: RequestBody? = request?.okHttpRequest?.body

        private val fileParts: MutableList<FilePart> = request?.fileParts?.toMutableList() ?: mutableListOf()

        override fun addHeader(name: String, value: String): Request.Builder {
            okHttpRequestBuilder.addHeader(name, value)
            return this
        }

        override fun addParameter(parameter: Parameter): Request.Builder {
            parameters.add(parameter)
            return this
        }

        override fun post(): Request.Builder {
            method = Post
            return this
        }

        override fun addHeader(header: Header): Request.Builder {
            okHttpRequestBuilder.addHeader(header.name, header.value)
            return this
        }

        override fun addParameter(name: String, value: String): Request.Builder {
            parameters.add(Parameter(name, value))
            return this
        }

        override fun post(
            name: String,
            filename: String,
            data: ByteArray,
            contentType: String?
        ): Request.Builder {
            method = Post
            // Clearing keeps at most one file part, matching the single part in the multipart
            // body; the random UUID is used as the multipart boundary.
            fileParts.clear()
            val part = FilePart(name, contentType, filename, data)
            fileParts.add(part)
            postRequestBody = MultipartBody.Builder(UUID.randomUUID().toString())
                .setType(MultipartBody.FORM)
                .addFormDataPart(name, filename, data.toRequestBody(contentType?.toMediaType()))
                .build()
            return this
        }

        override fun addHeaders(headers: Iterable<Header>): Request.Builder {
            for (header in headers) {
                addHeader(header)
            }
            return this
        }

        override fun addParameters(parameters: Iterable<Parameter>): Request.Builder {
            this.parameters.addAll(parameters)
            return this
        }

        override fun build(): Request {
            val url = this.url
            // A null or empty url throws IllegalStateException here; a url OkHttp cannot parse
            // makes url() or toHttpUrl() throw IllegalArgumentException.
            if (url.isNullOrEmpty()) {
                error("URL must not be empty.")
            }
            // This sets the base URL without parameters. The short GET, the HEAD and the non-form
            // POST branches replace it with a URL that carries the query.
            okHttpRequestBuilder.url(url)
            when (method) {
                Get -> {
                    val urlWithParameters = url.toUrlWithQueryParameters(parameters)
                    // The check counts the bytes of the encoded URL. At 2048 bytes or more, the
                    // parameters move into a form body and the request goes out as POST to the
                    // base url. Because post(parameters) also sets method to Post, calling build()
                    // again on this builder takes the Post branch.
                    if (urlWithParameters.toString().toByteArray().size > 2047) {
                        // If the request is too large with all parameters in the query string, we make it a POST and put them in the body.
                        this.post(parameters)
                        okHttpRequestBuilder.post(checkNotNull(postRequestBody) { "Request body for POST request not defined" })
                    } else {
                        okHttpRequestBuilder.url(urlWithParameters)
                    }
                }

                Head -> {
                    // The HEAD method is already on the OkHttp builder, set either by head() or
                    // copied from the source request, so only the query is attached here.
                    okHttpRequestBuilder.url(url.toUrlWithQueryParameters(parameters))
                }

                Post -> {
                    val body = postRequestBody
                    // An existing form body is thrown away and rebuilt from parameters. When the
                    // builder came from a request, parameters already hold its fields, so no field
                    // is sent twice. A null body with no parameters falls to the last branch and
                    // fails its checkNotNull.
                    if (body is FormBody || (body == null && parameters.isNotEmpty())) {
                        this.post(parameters)
                        okHttpRequestBuilder.post(postRequestBody as FormBody)
                    } else if (postRequestBody is MultipartBody) {
                        // A multipart or raw body cannot hold the parameters, so they go into the
                        // query string instead.
                        okHttpRequestBuilder.url(url.toUrlWithQueryParameters(parameters))
                        okHttpRequestBuilder.post(postRequestBody as MultipartBody)
                    } else {
                        okHttpRequestBuilder.url(url.toUrlWithQueryParameters(parameters))
                        okHttpRequestBuilder.post(
                            checkNotNull(postRequestBody) { "Request body for POST request not defined" }
                        )
                    }
                }

                Unknown -> error("Request method must not be Unknown.")
            }

            // fileParts is passed on so the built request still reports the uploaded file part.
            return RequestImpl(okHttpRequestBuilder.build(), fileParts)
        }

        override fun head(): Request.Builder {
            method = Head
            // Sets the OkHttp method at once, unlike the post() variants, whose body is only
            // applied in build().
            okHttpRequestBuilder.method("HEAD", null)
            return this
        }

        internal override fun post(rawData: ByteArray, contentType: String?): Request.Builder {
            method = Post
            postRequestBody = rawData.toRequestBody(contentType?.toMediaType())
            return this
        }

        /**
         * Replaces any earlier body with a form made from the given parameters in their order;
         * repeated names stay separate fields.
         */
        private fun post(parameters: Iterable<Parameter>): Builder {
            method = Post
            val formBodyBuilder = FormBody.Builder()
            for (parameter in parameters) {
                formBodyBuilder.add(parameter.name, parameter.value)
            }
            postRequestBody = formBodyBuilder.build()
            return this
        }

        override fun removeHeader(name: String): Request.Builder {
            okHttpRequestBuilder.removeHeader(name)
            return this
        }

        override fun removeParameter(name: String): Request.Builder {
            // Removes every parameter with that name, not just the first.
            parameters.removeAll { it.name == name }
            return this
        }

        override fun setHeader(name: String, value: String): Request.Builder {
            okHttpRequestBuilder.header(name, value)
            return this
        }

        override fun url(url: String): Request.Builder {
            this.url = url
            return this
        }

        /**
         * addQueryParameter percent-encodes each name and value and appends it after any query
         * already in the string, so a url that has a query keeps it.
         */
        private fun String.toUrlWithQueryParameters(queryParameters: Iterable<Parameter>): HttpUrl {
            return this.toHttpUrl().newBuilder().apply {
                queryParameters.forEach { addQueryParameter(it.name, it.value) }
            }.build()
        }
    }
}
