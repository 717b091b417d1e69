/*
 * Exposes the tokens of an OAuth user credential by reading each value from the core object on
 * access and converting core dates to Instant. Two instances are equal when their core objects are
 * equal, and the hash comes from the core's own hash.
 */
package com.sytenix.httpcore.authentication

import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreOAuthUserTokenInfo
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * The tokens of an OAuth user credential: the access token with its expiration and the refresh
 * token with its own.
 */
public class OAuthUserTokenInfo internal constructor(
    internal val coreOAuthUserTokenInfo: CoreOAuthUserTokenInfo
) {
    public val accessToken: String
        get() = coreOAuthUserTokenInfo.accessToken

    public val accessTokenExpirationDate: Instant
        get() = coreOAuthUserTokenInfo.accessTokenExpirationDate.getInstant()

    public val refreshToken: String
        get() = coreOAuthUserTokenInfo.refreshToken

    /**
     * This is null when the core gives no refresh token expiration date.
     */
    public val refreshTokenExpirationDate: Instant?
        get() = coreOAuthUserTokenInfo.refreshTokenExpirationDate?.getInstant()

    public val isSslRequired: Boolean
        get() = coreOAuthUserTokenInfo.isSSLRequired

    override fun equals(other: Any?): Boolean =
        other is OAuthUserTokenInfo && coreOAuthUserTokenInfo == other.coreOAuthUserTokenInfo

    /**
     * The core's hash is narrowed with toInt; it agrees with equals as long as equal core objects
     * give equal hashes.
     */
    override fun hashCode(): Int = coreOAuthUserTokenInfo.hash().toInt()

    internal object Factory : WrappingFactory<CoreOAuthUserTokenInfo, OAuthUserTokenInfo>(::OAuthUserTokenInfo)
}

/**
 * Packs the core token info in a CoreElement for core calls that take elements.
 */
public val OAuthUserTokenInfo.coreElementForOAuthUserTokenInfo: CoreElement
    get() = CoreElement.fromOAuthUserTokenInfo(coreOAuthUserTokenInfo)
