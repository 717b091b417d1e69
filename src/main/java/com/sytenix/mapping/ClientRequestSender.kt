package com.sytenix.mapping

import com.sytenix.ArcGISEnvironment
import com.sytenix.http.internal.applyTokenToParameters
import com.sytenix.httpcore.BaseRequest
import com.sytenix.httpcore.Response
import com.sytenix.httpcore.Url
import com.sytenix.httpcore.isNetworkSecured
import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreRequestSender
import java.io.File

/**
 * Sends the SDK's own requests through the core: a credential that the ArcGIS credential store
 * holds for the URL adds its token; a request that requires a credential and has none makes the
 * core raise an ArcGIS authentication challenge, unless the server is network-secured (the answer
 * the authentication manager gives the core's inquiry), whose network challenge authenticates it.
 * The core hands the request to [com.sytenix.http.internal.RtcRequestHandler] and completes with
 * its response.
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
            send(url, request, request, null, authenticationMode).await(::convertToPublic)
        }

        /** The response that the core's task completed with (a client reference). */
        fun convertToPublic(element: CoreElement): ClientResponse = ClientResponse(element.valueAsClientReference as Response)

        private suspend fun send(
            url: String,
            request: BaseRequest,
            requestContext: Any,
            filePath: String?,
            authenticationMode: ArcGISAuthenticationMode
        ): CoreTaskWrapper {
            val authenticationManager = ArcGISEnvironment.authenticationManager
            val credential = authenticationManager.arcGISCredentialStore.getCredential(url)
            if (credential != null) {
                request.applyTokenToParameters(credential.getArcGISTokenInfo().getOrThrow().accessToken)
            }
            val credentialRequired =
                credential == null && authenticationMode == ArcGISAuthenticationMode.Required && !Url(url).isNetworkSecured()
            return CoreTaskWrapper.Factory.convertToPublic(
                CoreRequestSender.sendRequest(authenticationManager.coreAuthenticationManager, url, requestContext, filePath, credentialRequired)
            )!!
        }

        /**
         * Sends the request of [baseRequest] (a [BaseRequest], or a task holding one) as a file
         * request: the response body is written to [destinationFilePath].
         */
        suspend fun sendFileRequest(url: String, destinationFilePath: String, baseRequest: Any): Result<File> = runCatching {
            val request = when (baseRequest) {
                is BaseRequest -> baseRequest
                is com.sytenix.httpcore.FileDownloadTask -> baseRequest.currentRequest!!
                else -> throw IllegalArgumentException("Unsupported request context type: $baseRequest")
            }
            send(url, request, baseRequest, destinationFilePath, ArcGISAuthenticationMode.Allowed).await()
            File(destinationFilePath)
        }
    }
}
