package com.sytenix.mapping

import com.sytenix.ArcGISEnvironment
import com.sytenix.http.internal.applyTokenToParameters
import com.sytenix.httpcore.BaseRequest
import com.sytenix.httpcore.Response
import com.sytenix.httpcore.Url
import com.sytenix.httpcore.downloadToFile
import com.sytenix.httpcore.isNetworkSecured
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the SDK's own requests: a credential that the ArcGIS credential store holds for the URL
 * adds its token, then the request goes out through the ArcGIS HTTP client. A request that
 * requires a credential goes out without one only to a network-secured server (the answer the
 * authentication manager gives the core's inquiry), whose network challenge authenticates it.
 */
internal class ClientRequestSender private constructor() {

    /**
     * The response of a sent request.
     */
    class ClientResponse(val response: Response) {
        /**
         * Whether the server accepts byte range requests.
         */
        fun acceptsRanges(): Boolean =
            response.headers.any { it.name.equals("Accept-Ranges", ignoreCase = true) && it.value == "bytes" }
    }

    companion object {
        suspend fun sendRequest(
            url: String,
            request: BaseRequest,
            authenticationMode: ArcGISAuthenticationMode = ArcGISAuthenticationMode.Allowed
        ): Result<ClientResponse> = runCatching {
            val credential = ArcGISEnvironment.authenticationManager.arcGISCredentialStore.getCredential(url)
            if (credential != null) {
                request.applyTokenToParameters(credential.getArcGISTokenInfo().getOrThrow().accessToken)
            } else if (authenticationMode == ArcGISAuthenticationMode.Required && !Url(url).isNetworkSecured()) {
                throw IllegalStateException("No credential for $url")
            }
            ClientResponse(ArcGISEnvironment.arcGISHttpClient.fetchResponse(request).getOrThrow())
        }

        /**
         * Sends the request of [requestContext] (a [BaseRequest], or a task holding one) and
         * writes the response body to [destinationFilePath].
         */
        suspend fun sendFileRequest(url: String, destinationFilePath: String, baseRequest: Any): Result<File> {
            val request = when (baseRequest) {
                is BaseRequest -> baseRequest
                is com.sytenix.httpcore.FileDownloadTask -> baseRequest.currentRequest!!
                else -> throw IllegalArgumentException("Unsupported request context type: $baseRequest")
            }
            return sendRequest(url, request).mapCatching { sent ->
                withContext(Dispatchers.IO) {
                    sent.response.use { response ->
                        File(destinationFilePath).also { file ->
                            response.body?.downloadToFile(file) { total, read -> request.progressListener?.invoke(read, total) }
                                ?: file.writeBytes(ByteArray(0))
                        }
                    }
                }
            }
        }
    }
}
