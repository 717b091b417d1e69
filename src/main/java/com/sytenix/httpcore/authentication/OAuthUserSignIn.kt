package com.sytenix.httpcore.authentication

import java.util.concurrent.CancellationException

/**
 * A sign-in in progress: the app shows [authorizeUrl] and completes it with the redirect URL the
 * browser ends at, or cancels it.
 */
public class OAuthUserSignIn internal constructor(
    public val authorizeUrl: String,
    public val oAuthUserConfiguration: OAuthUserConfiguration,
    private val prompt: OAuthUserLoginPrompt
) {
    public fun complete(redirectUrl: String) {
        prompt.respond(redirectUrl)
    }

    public fun cancel() {
        prompt.respondWithError(CancellationException("OAuth user sign-in cancelled"))
    }

    /**
     * Passed to the core with the credential request and handed back with its login prompt.
     */
    internal class Bundle(
        val startSignIn: (OAuthUserSignIn) -> Unit,
        val oAuthUserConfiguration: OAuthUserConfiguration
    )
}
