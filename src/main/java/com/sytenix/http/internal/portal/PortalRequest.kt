/*
 * Gives every portal request the same shape: a URL built from the portal URL and a path, f=json
 * first among the parameters, and GET or POST chosen by post. response sends the request and turns
 * a JSON error object into a failure, while parameter and folderPath help subclasses build their
 * parameters and paths.
 */
package com.sytenix.http.internal.portal

import com.sytenix.ArcGISEnvironment
import com.sytenix.httpcore.BaseRequest
import com.sytenix.httpcore.FilePart
import com.sytenix.httpcore.HttpOperation
import com.sytenix.httpcore.Request
import com.sytenix.mapping.ArcGISAuthenticationMode
import org.json.JSONObject

/**
 * A request to the portal's REST API under [portalUrl]/sharing/rest, answered in JSON. A portal
 * error object in the answer makes the response fail.
 */
internal abstract class PortalRequest(
    portalUrl: String,
    path: String,
    parameters: List<Request.Parameter> = emptyList(),
    post: Boolean = false
) : BaseRequest() {
    /**
     * Trailing slashes are trimmed first, so portal URL "p//" with path "portals/self" gives
     * "p/sharing/rest/portals/self".
     */
    override val url: String = portalUrl.trimEnd('/') + "/sharing/rest/" + path
    override val headers: MutableList<Request.Header> = mutableListOf()
    override val parameters: MutableList<Request.Parameter> =
        (listOf(Request.Parameter("f", "json")) + parameters).toMutableList()
    override val httpOperation: HttpOperation = if (post) HttpOperation.Post else HttpOperation.Get

    /**
     * Sends this request and returns the JSON text of the answer.
     */
    suspend fun response(authenticationMode: ArcGISAuthenticationMode): Result<String> =
        ArcGISEnvironment.arcGISHttpClient.execute(this, authenticationMode).mapCatching { response ->
            val text = response.use { it.body?.string().orEmpty() }
            // Text that is not a JSON object fails to parse and leaves error null, so it is
            // returned unchanged; a missing code and message show as 0 and an empty string.
            val error = runCatching { JSONObject(text).optJSONObject("error") }.getOrNull()
            if (error != null) {
                throw IllegalStateException("Portal error ${error.optInt("code")}: ${error.optString("message")}")
            }
            text
        }
}

/**
 * A portal request that uploads a file part.
 */
internal abstract class PortalMultipartRequest(
    portalUrl: String,
    path: String,
    parameters: List<Request.Parameter>,
    override val fileParts: List<FilePart>
) : PortalRequest(portalUrl, path, parameters, post = true) {
    /**
     * Replaces the POST chosen by post = true, so these requests go out as multipart.
     */
    override val httpOperation: HttpOperation = HttpOperation.MultipartPost
}

/**
 * Only null is dropped: false becomes "false", and an empty list joined with commas gives "", and
 * both are still sent.
 */
internal fun parameter(name: String, value: Any?): List<Request.Parameter> =
    if (value == null) emptyList() else listOf(Request.Parameter(name, value.toString()))

/**
 * Null, empty or "/" means the root and gives ""; a folder id "f" gives "f/" for splicing into
 * paths.
 */
internal fun folderPath(folderId: String?): String =
    if (folderId.isNullOrEmpty() || folderId == "/") "" else "$folderId/"
