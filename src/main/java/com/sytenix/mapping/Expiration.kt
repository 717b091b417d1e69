/*
 * Wraps a core expiration record and exposes its date, message, type and expired flag as
 * read-through properties; only the date is cached, and the type is converted through
 * ExpirationType.Factory.
 */
package com.sytenix.mapping

import com.sytenix.internal.coreextensions.getInstant
import com.sytenix.internal.jni.CoreExpiration
import com.sytenix.internal.wrapping.WrappingFactory
import java.time.Instant

/**
 * The expiration of the data.
 */
public class Expiration internal constructor(internal val coreExpiration: CoreExpiration) {

  /**
   * The [Instant] the cache expires.
   */
  private var _dateTime: Instant? = null

  public val dateTime: Instant?
    get() {
      // The early return fires only once a non-null Instant has been stored, so a core object with
      // no date is queried again on every read.
      _dateTime?.let { return it }

      _dateTime = coreExpiration.dateTime?.getInstant()

      return _dateTime
    }

  /**
   * The message associated with the expiration.
   */
  public val message: String
    get() = coreExpiration.message

  /**
   * The type of the expiration.
   */
  public val type: ExpirationType
    get() = ExpirationType.Factory.convertToPublic(coreExpiration.type)

  /**
   * Whether the cache has expired.
   */
  public val isExpired: Boolean
    get() = coreExpiration.isExpired

  /**
   * Builds wrappers by passing the core object to the internal constructor.
   */
  internal object Factory : WrappingFactory<CoreExpiration, Expiration>(::Expiration)
}
