package com.sytenix.httpcore.authentication

/**
 * An authentication challenge that requires user credentials.
 *
 * @property hostname The hostname.
 * @property networkAuthenticationType The type of network authentication.
 * @property cause The [Throwable] that caused this authentication challenge.
 */
public data class NetworkAuthenticationChallenge(
    val hostname: String,
    val networkAuthenticationType: NetworkAuthenticationType,
    val cause: Throwable
) {

    /**
     * The number of times the challenge has been attempted.
     */
    internal var failureCount = 0
}
