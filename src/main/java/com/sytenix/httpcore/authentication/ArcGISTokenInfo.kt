/*
 * Wraps a core token info object and reads its token string, expiry and SSL flag from it. The
 * expiration date is converted to an Instant once and then cached. Equality and hashing delegate
 * to the core object.
 */
package com.sytenix.httpcore.authentication

import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.internal.jni.CoreArcGISTokenInfo
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * Information about an access token.
 *
 */
public class ArcGISTokenInfo(
  internal val coreArcGISTokenInfo: CoreArcGISTokenInfo
) {

  /**
   * WrappingFactory builds instances through the primary constructor.
   * ArcGISCredential.getArcGISTokenInfo uses it to convert the awaited core element.
   */
  internal object Factory : WrappingFactory<CoreArcGISTokenInfo, ArcGISTokenInfo>(::ArcGISTokenInfo)

    /**
   * The access token string.
   */
  internal val accessToken: String
    get() = coreArcGISTokenInfo.accessToken

  // the backing var that caches the expirationDate
  private var expirationDateCache: Instant? = null

  /**
   * The expiration date with the time zone set to UTC.
   */
  internal val expirationDate: Instant
    get() = expirationDateCache ?: coreArcGISTokenInfo.expirationDate.getInstant().also {
      // getInstant runs only on the first read. Later reads return the cached Instant.
      expirationDateCache = it
    }

  /**
   * Whether the token is known to be expired.
   *
   */
  public val isExpired: Boolean
    get() = coreArcGISTokenInfo.isExpired

  /**
   * Whether to use SSL when presenting this token.
   */
  internal val isSslRequired: Boolean
    get() = coreArcGISTokenInfo.isSSLRequired

  /**
   * Equality test
   */
  override fun equals(other: Any?): Boolean {
    // Instances compare equal whenever their core token info objects are equal, even if the
    // wrappers are different objects.
    return when (other) {
      is ArcGISTokenInfo -> coreArcGISTokenInfo == other.coreArcGISTokenInfo
      else -> false
    }
  }

  /**
   * Generates a hash code.
   */
  override fun hashCode(): Int {
    return coreArcGISTokenInfo.hash().toInt()
  }
}
