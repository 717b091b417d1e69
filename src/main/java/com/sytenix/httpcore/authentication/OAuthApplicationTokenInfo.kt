/*
 * Wraps a core OAuth application token object and exposes its access token and expiration as
 * Kotlin values. The access token is reread from the core object on every access, while the
 * expiration is converted to an Instant once and then served from a private field. Equality and
 * hashing both go through the wrapped core object.
 */
package com.sytenix.httpcore.authentication

import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.internal.jni.CoreOAuthApplicationTokenInfo
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * Token information for an OAuth application.
 */
public class OAuthApplicationTokenInfo internal constructor(
    internal val coreOAuthApplicationTokenInfo: CoreOAuthApplicationTokenInfo
) {
    
  /**
   * The access token.
   */
  public val accessToken: String
      get() = coreOAuthApplicationTokenInfo.accessToken

    /**
     * The expiration date of the token. It is read once and cached.
     */
    public val expirationDate: Instant
        get() = _expirationDate ?: run {
            val expirationDate = coreOAuthApplicationTokenInfo.expirationDate
            // Stores the converted Instant so later reads skip both the core call and the
            // conversion.
            expirationDate.getInstant().also { _expirationDate = it }
        }

    private var _expirationDate: Instant? = null

    override fun equals(other: Any?): Boolean =
        (other as? OAuthApplicationTokenInfo)?.let {
            coreOAuthApplicationTokenInfo == it.coreOAuthApplicationTokenInfo
        } ?: false

    override fun hashCode(): Int = coreOAuthApplicationTokenInfo.hash().toInt()

    internal object Factory: WrappingFactory<
            CoreOAuthApplicationTokenInfo,
            OAuthApplicationTokenInfo
            >(::OAuthApplicationTokenInfo)

}
