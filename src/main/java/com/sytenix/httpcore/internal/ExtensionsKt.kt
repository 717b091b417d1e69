/*
 * Holds two conversions for the HTTP layer: one turns a network challenge response into a
 * credential or an exception, the other copies a BaseRequest into an HttpClientRequest with the
 * user agent attached.
 */
package com.sytenix.httpcore.internal

import com.sytenix.exceptions.OperationCancelledException
import com.sytenix.httpcore.BaseRequest
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallenge
import com.sytenix.httpcore.authentication.NetworkAuthenticationChallengeResponse
import com.sytenix.httpcore.authentication.NetworkCredential
import com.sytenix.internal.UserAgent

/**
 * Returns a credential only for ContinueWithCredential; every other response ends in a throw, so
 * callers get either a credential or an exception.
 */
internal fun NetworkAuthenticationChallengeResponse.getCredentialOrThrow(
    authenticationChallenge: NetworkAuthenticationChallenge,
): NetworkCredential {
    return when (this) {
        is NetworkAuthenticationChallengeResponse.ContinueWithCredential -> {
            credential
        }
        is NetworkAuthenticationChallengeResponse.Cancel -> {
            // Cancel throws a new OperationCancelledException whose cause is set to the
            // challenge's original cause.
            throw OperationCancelledException("User cancelled authentication challenge")
                .initCause(authenticationChallenge.cause)
        }
        is NetworkAuthenticationChallengeResponse.ContinueAndFail -> {
            // ContinueAndFail rethrows the challenge's own cause, while ContinueAndFailWithError
            // below throws the error carried by the response.
            throw authenticationChallenge.cause
        }
        is NetworkAuthenticationChallengeResponse.ContinueAndFailWithError -> {
            throw error
        }
    }
}

/**
 * Converts a [BaseRequest] to a [HttpClientRequest].
 */
internal fun BaseRequest.toHttpClientRequest(): HttpClientRequest {
    return HttpClientRequest.Builder(url)
        .parameters(parameters)
        .httpOperation(httpOperation)
        .contentType(contentType)
        .rawData(rawData)
        .fileParts(fileParts)
        .headers(headers)
        .userAgent(UserAgent.toString())
        .build()
}
