/*
 * Upgrades plain-HTTP URLs to HTTPS when their host ends in arcgis.com or arcgisonline.com, and
 * wraps an HttpClientResponse as a public Response whose properties read lazily from it and whose
 * close is delegated to it.
 */
package com.sytenix.httpcore.internal

import com.sytenix.httpcore.BaseRequest
import com.sytenix.httpcore.Request
import com.sytenix.httpcore.Response
import com.sytenix.httpcore.Url

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import java.io.Closeable
import java.util.Locale

/**
 * Replaces the URL's first "http://", in any letter case, with "https://".
 */
private fun toHttps(url: String): String {
    val httpsString = "https://"
    val httpString = "http://"
    var urlToChange = url
    val index = urlToChange.indexOf(httpString, ignoreCase = true)
    if (index >= 0) {
        val end = index + httpString.length
        urlToChange = urlToChange.replaceRange(index, end, httpsString)
    }
    return urlToChange
}

private fun String.isArcGISorArcGISOnlineOrSubdomain(): Boolean {
    // Only the last two dot-separated labels count: "services.arcgis.com" gives [arcgis, com] and
    // matches, while "arcgis.com.example" gives [com, example] and does not.
    val domainSplit = lowercase(Locale.ROOT).split(".").takeLast(2)
    return domainSplit == listOf("arcgis", "com") ||
        domainSplit == listOf("arcgisonline", "com")
}

/**
 * Use TLS for ArcGIS Rest URLs.
 */
internal fun String.asHttpsIfArcGISorArcGISOnline(): String {
    // Strings that okhttp cannot parse as an http or https URL are returned unchanged.
    val parsedUrl = this@asHttpsIfArcGISorArcGISOnline.toHttpUrlOrNull()
        ?: return this@asHttpsIfArcGISorArcGISOnline

    if (parsedUrl.isHttps || !parsedUrl.host.isArcGISorArcGISOnlineOrSubdomain())
        return this@asHttpsIfArcGISorArcGISOnline

    return toHttps(this@asHttpsIfArcGISorArcGISOnline)
}

/**
 * Converts a [HttpClientResponse] to a [Response].
 *
 * @param request the request used to generate the response
 */
internal fun HttpClientResponse.convertToPublic(request: BaseRequest): Response =
    object : Response(), Closeable by this@convertToPublic {

        // The host comes from the request URL, not from the response.
        override val host: String by lazy { Url(request.url).host }
        override val eTag: String? by lazy { this@convertToPublic.eTag }
        override val code: Int by lazy { this@convertToPublic.code }
        override val headers: List<Request.Header> by lazy { this@convertToPublic.headers }
        override val message: String? by lazy { this@convertToPublic.message }
        override val body: Response.Body? by lazy {
            this@convertToPublic.body?.let { ResponseBodyAdapter(it) }
        }

        // Not cached: each read asks the body again, giving an empty string when there is no body
        // or no content type.
        override val contentType: String
            get() = body?.contentType().orEmpty()
    }
