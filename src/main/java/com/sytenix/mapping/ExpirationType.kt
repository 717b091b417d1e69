/*
 * Pairs each core expiration type with a public singleton, and the nested Factory turns a core
 * value back into that singleton for Expiration.type.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreExpirationType

/**
 * An enumeration of expiration types.
 */
public sealed class ExpirationType private constructor(
    internal val coreExpirationType: CoreExpirationType
) {

  /**
   * Access to expired data is allowed.
   */
  public object AllowExpiredAccess : ExpirationType(CoreExpirationType.ALLOWEXPIREDACCESS)

  /**
   * Access to expired data is prevented (see [Expiration]).
   */
  public object PreventExpiredAccess : ExpirationType(CoreExpirationType.PREVENTEXPIREDACCESS)

  internal object Factory {
    /**
     * Only the two access modes are mapped, so any other core value throws
     * IllegalArgumentException rather than returning a default.
     */
    internal fun convertToPublic(coreExpirationType: CoreExpirationType): ExpirationType =
      when (coreExpirationType) {
        CoreExpirationType.ALLOWEXPIREDACCESS -> AllowExpiredAccess
        CoreExpirationType.PREVENTEXPIREDACCESS -> PreventExpiredAccess
        else -> throw IllegalArgumentException("Could not convert internal CoreExpirationType enum value to public type.")
      }
  }
}
