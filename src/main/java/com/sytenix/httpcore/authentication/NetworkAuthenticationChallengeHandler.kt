package com.sytenix.httpcore.authentication

/**
 * Interface for handling network authentication challenges.
 */
public fun interface NetworkAuthenticationChallengeHandler {
    /**
     * The function to call when a user credential response is needed to the challenge.
     *
     * @param challenge The challenge for which a user credential response is required.
     * @return The response to the authentication challenge.
     */
    public suspend fun handleNetworkAuthenticationChallenge(
        challenge: NetworkAuthenticationChallenge
    ): NetworkAuthenticationChallengeResponse
}
