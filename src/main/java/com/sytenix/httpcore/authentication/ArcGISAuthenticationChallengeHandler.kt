package com.sytenix.httpcore.authentication

/**
 * Answers the ArcGIS authentication challenges of the AuthenticationManager.
 */
public fun interface ArcGISAuthenticationChallengeHandler {
    public suspend fun handleArcGISAuthenticationChallenge(
        challenge: ArcGISAuthenticationChallenge
    ): ArcGISAuthenticationChallengeResponse
}
