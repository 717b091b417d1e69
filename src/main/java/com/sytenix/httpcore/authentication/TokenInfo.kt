/*
 * Wraps a native token info that holds an access token, its expiration and an SSL flag. An
 * instance is built either from a native object through Factory or from public values through the
 * secondary constructor. Reads go to the native object, except the expiration Instant, which is
 * converted once and cached. Equality and hashing also come from the native object, so two
 * wrappers around equal native infos compare equal.
 */
package com.sytenix.httpcore.authentication

import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreTokenInfo
import com.sytenix.internal.platformextensions.getCoreDateTime
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * Type representing the expiration date and an access token. The expiration date is an instant in
 * time when the access token expires.
 *
 * A TokenInfo can be obtained with [TokenCredential.getTokenInfo].
 * ```
 * customTokenCredential.getTokenInfo()
 *   .onSuccess { tokenInfo ->
 *     val expiration = tokenInfo.expirationDate
 *     val token = tokenInfo.accessToken
 *   }
 * ```
 */
public class TokenInfo internal constructor(internal val coreTokenInfo: CoreTokenInfo) {
    /**
     * Creates an instance.
     *
     * @param accessToken the access token.
     * @param expirationDate the expiration date.
     * @param isSslRequired true if SSL is required.
     */
    public constructor(
        accessToken: String,
        expirationDate: Instant,
        isSslRequired: Boolean
    ) : this(
        CoreTokenInfo(accessToken, expirationDate.getCoreDateTime(), isSslRequired)
    ) {
        // Kotlin runs the _expirationDate = null initializer during the primary constructor,
        // before this body. This assignment therefore sticks, and the first read of expirationDate
        // returns the Instant passed in without converting the native date back.
        _expirationDate = expirationDate
    }

    /**
     * The access token.
     */
    public val accessToken: String by coreTokenInfo::accessToken

    /**
     * The access token expiration instant.
     */
    public val expirationDate: Instant
        get() = _expirationDate ?: coreTokenInfo.expirationDate.getInstant().also { _expirationDate = it }

    /**
     * Backing field for [expirationDate].
     */
    private var _expirationDate: Instant? = null

    /**
     * Whether SSL connections only should be used with this token.
     */
    public val isSslRequired: Boolean
        get() = coreTokenInfo.isSSLRequired

    /**
     * Expiry is decided by the native object, not by comparing expirationDate with the current
     * time here. The property is internal, so only code in this module can read it.
     */
    internal val isExpired: Boolean
        get() = coreTokenInfo.isExpired

    /**
     * Returns true if this is equal to the other object.
     */
    override fun equals(other: Any?): Boolean =
        when (other) {
            is TokenInfo -> coreTokenInfo == other.coreTokenInfo
            else -> false
        }

    /**
     * Returns a hash code value for this.
     */
    override fun hashCode(): Int = coreTokenInfo.hash().toInt()

    /**
     * Wraps core token infos in [TokenInfo] instances.
     */
    internal object Factory : WrappingFactory<CoreTokenInfo, TokenInfo>(::TokenInfo)

}

/** Convert a TokenInfo to a CoreElement. */
public val TokenInfo.coreElementForTokenInfo: CoreElement
    get() = CoreElement.fromTokenInfo(coreTokenInfo)
