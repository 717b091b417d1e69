/*
 * The usage type of a network source. The code names no usage type, so the core enum has no
 * constants yet and every core value fails the conversion.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityNetworkSourceUsageType

/**
 * The usage type of a [UtilityNetworkSource].
 */
public sealed class UtilityNetworkSourceUsageType(
  internal val coreUtilityNetworkSourceUsageType: CoreUtilityNetworkSourceUsageType
) {
  internal object Factory {
    fun convertToPublic(coreUtilityNetworkSourceUsageType: CoreUtilityNetworkSourceUsageType): UtilityNetworkSourceUsageType =
      throw IllegalArgumentException("Could not convert internal CoreUtilityNetworkSourceUsageType enum value to public type.")
  }
}
