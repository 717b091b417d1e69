/*
 * Wraps a native token credential for the public API and gets every result through the same path:
 * start a native asynchronous task, await it, then wrap the native result in a public object. The
 * three suspending creators in the companion object first turn the optional expiration interval
 * into the plain Int the native side takes. Then they wrap the new native credential through
 * Factory. getTokenInfo uses the same await-and-wrap path to produce a TokenInfo. Each suspending
 * call puts failures in a Result, except cancellation, which is rethrown.
 */
package com.sytenix.httpcore.authentication

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreTokenCredential
import com.sytenix.internal.wrapping.WrappingFactory
import java.util.concurrent.CancellationException

/**
 * A credential that represents a user's token credential within the ArcGIS platform.
 * This credential is created by using the [TokenCredential.create] static constructor.
 *
 * For example,
 * ```
 * val result = TokenCredential.create(portalUrl, userName, userPassword)
 * if (result.isSuccess) {
 *   customTokenCredential = result.getOrThrow()
 * }
 * ```
 */
public class TokenCredential internal constructor(
    internal val coreTokenCredential: CoreTokenCredential
) : ArcGISCredential(coreTokenCredential) {

    /**
     * Returns the numbers of minutes for which the token credential is valid from the time
     * it was created, or null if it is not specified or less than or equal to zero.
     */
    public val tokenExpirationInterval: Int?
        get() = coreTokenCredential.tokenExpirationInterval.takeIf { it > 0 }

    /**
     * Retrieves the [TokenInfo] for the credentials.
     */
    public suspend fun getTokenInfo(): Result<TokenInfo> = runCatching {
        // The native credential supplies a pending task for its token info. It is read once here,
        // then wrapped and awaited below.
        val tokenInfoAsync = coreTokenCredential.tokenInfoAsync
        // If either convertToPublic call returns null, the !! throws a NullPointerException that
        // runCatching catches, so the caller gets a failed Result rather than a crash. The lambda
        // turns the finished task's CoreElement into a public TokenInfo.
        CoreTaskWrapper.Factory.convertToPublic(tokenInfoAsync)!!.await { coreElement ->
            TokenInfo.Factory.convertToPublic(coreElement.valueAsTokenInfo)!!
        }
    }.onFailure {
        // Cancellation is propagated instead of being returned in the result.
        if (it is CancellationException) throw it
    }

    /**
     * Wraps core token credentials in [TokenCredential] instances.
     */
    internal object Factory : WrappingFactory<CoreTokenCredential, TokenCredential>(::TokenCredential)

    /**
     * All three creators share one order of steps: normalize the interval, start the native
     * creation task, await it, and wrap the native credential through Factory.
     */
    public companion object {

        /**
         * Creates a token credential.
         *
         * @param url the URL acts as a namespace for the credential.
         * @param username The username associated with the credential.
         * @param password The user password.
         * @param tokenExpirationInterval The number of minutes for which the token credential is valid from the time it was created.
         *
         * @return the creation result holding the newly created TokenCredential or an exception.
         */
        @Suppress(
            "UNCHECKED_CAST",
            "USELESS_CAST"
        )
        public suspend fun create(
            url: String,
            username: String,
            password: String,
            tokenExpirationInterval: Int? = null
        ): Result<TokenCredential> = runCatching {
            var expirationInterval: Int? = null
            if (tokenExpirationInterval != null)
                // Negative intervals become null here, and with the ?: 0 below, both null and
                // negative inputs reach the native call as 0. For example, -5 becomes null and
                // then 0, while 30 passes through as 30. A stored 0 later reads back as null
                // through tokenExpirationInterval.
                expirationInterval = tokenExpirationInterval.takeIf { it >= 0 }
            // The native factory takes a plain Int, so the nullable interval is collapsed to 0 at
            // this point.
            val ArcGISTokenCredentialAsync = CoreTokenCredential.createAsync(url, username, password, expirationInterval ?: 0)
            CoreTaskWrapper.Factory.convertToPublic(ArcGISTokenCredentialAsync)!!.await { coreElement ->
                TokenCredential.Factory.convertToPublic(coreElement.valueAsTokenCredential)!!
            }
        }.onFailure {
            // Rethrowing CancellationException lets a cancelled coroutine stop its caller as
            // usual. Any other exception, including a failed native task, stays inside the
            // returned Result.
            if (it is CancellationException) throw it
        }

        /**
         * Creates a network-secured token credential.
         *
         * @param url the URL acts as a namespace for the credential.
         * @param username The username associated with the credential.
         * @param tokenExpirationInterval The number of minutes for which the token credential is valid from the time it was created.
         *
         * @return the creation result holding the newly created TokenCredential or an exception.
         */
        @Suppress(
            "UNCHECKED_CAST",
            "USELESS_CAST"
        )
        public suspend fun createNetworkSecured(
            url: String,
            username: String,
            tokenExpirationInterval: Int? = null
        ): Result<TokenCredential> = runCatching {
            var expirationInterval: Int? = null
            if (tokenExpirationInterval != null)
                // Same normalization as in create: a null or negative interval ends up as 0.
                expirationInterval = tokenExpirationInterval.takeIf { it >= 0 }
            // No password reaches this native factory; only the URL, username and interval are
            // passed.
            val ArcGISTokenCredentialAsync =
                CoreTokenCredential.createNetworkSecuredAsync(url, username, expirationInterval ?: 0)
            CoreTaskWrapper.Factory.convertToPublic(ArcGISTokenCredentialAsync)!!.await { coreElement ->
                TokenCredential.Factory.convertToPublic(coreElement.valueAsTokenCredential)!!
            }
        }.onFailure {
            // As in create, cancellation escapes the Result instead of being returned as a
            // failure.
            if (it is CancellationException) throw it
        }

        /**
         * Creates a token credential associated with a particular challenge.
         *
         * @param challenge The ArcGISAuthenticationChallenge associated with the credential.
         * @param username The username associated with the credential.
         * @param password The user password.
         * @param tokenExpirationInterval The number of minutes for which the token credential is valid from the time it was created.
         *
         * @return the creation result holding the newly created TokenCredential or an exception.
         */
        @Suppress(
            "UNCHECKED_CAST",
            "USELESS_CAST"
        )
        public suspend fun createWithChallenge(
            challenge: ArcGISAuthenticationChallenge,
            username: String,
            password: String,
            tokenExpirationInterval: Int? = null
        ): Result<TokenCredential> = runCatching {
            var expirationInterval: Int? = null
            if (tokenExpirationInterval != null)
                // Same normalization as in create, so null and negative values both arrive as 0.
                expirationInterval = tokenExpirationInterval.takeIf { it >= 0 }
            // The public challenge is unwrapped to its native counterpart, so the credential is
            // created against that challenge rather than a URL.
            val ArcGISTokenCredentialAsync = CoreTokenCredential.createWithChallengeAsync(
                challenge.coreArcGISAuthenticationChallenge,
                username,
                password,
                expirationInterval ?: 0
            )
            CoreTaskWrapper.Factory.convertToPublic(ArcGISTokenCredentialAsync)!!.await { coreElement ->
                TokenCredential.Factory.convertToPublic(coreElement.valueAsTokenCredential)!!
            }
        }.onFailure {
            if (it is CancellationException) throw it
        }
    }
}

/** Convert a TokenCredential to a CoreElement. */
public val TokenCredential.coreElementForTokenCredential: CoreElement
    get() = CoreElement.fromTokenCredential(coreTokenCredential)
