package com.sytenix.httpcore.authentication

/**
 * The user's response to a Network authentication challenge.
 */
public sealed class NetworkAuthenticationChallengeResponse {

    /**
     * Continue with the provided credential.
     *
     * @property credential The credential to use.
     */
    public data class ContinueWithCredential(val credential: NetworkCredential) :
        NetworkAuthenticationChallengeResponse()

    /**
     * Continue and fail the challenge.
     */
    public object ContinueAndFail : NetworkAuthenticationChallengeResponse()

    /**
     * Continue and fail the challenge with the given [error].
     *
     * @param error The error to throw with the failure.
     */
    public data class ContinueAndFailWithError(val error: Throwable) :
        NetworkAuthenticationChallengeResponse()

    /**
     * Cancel the operation that resulted in the challenge.
     */
    public object Cancel : NetworkAuthenticationChallengeResponse()
}
