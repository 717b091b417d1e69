/*
 * Models the two kinds of network source as singleton objects of a sealed class, each holding its
 * matching core enum value. The Factory maps core values back to those singletons, so the same
 * object is always returned for the same kind.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityNetworkSourceType

/**
 * Contains details about the type of a utility network source.
 *
 * @see UtilityNetworkDefinition
 */
public sealed class UtilityNetworkSourceType(internal val coreUtilityNetworkSourceType: CoreUtilityNetworkSourceType) {

  /**
   * The source represents junctions.
   */
  public object Junction : UtilityNetworkSourceType(CoreUtilityNetworkSourceType.JUNCTION)

  /**
   * The source represents edges.
   */
  public object Edge : UtilityNetworkSourceType(CoreUtilityNetworkSourceType.EDGE)

  internal object Factory {
    fun convertToPublic(coreUtilityNetworkSourceType: CoreUtilityNetworkSourceType): UtilityNetworkSourceType {
      // JUNCTION and EDGE map to their objects. Any other core value throws
      // IllegalArgumentException, which reaches callers of UtilityNetworkSource.sourceType.
      return when (coreUtilityNetworkSourceType) {
        CoreUtilityNetworkSourceType.JUNCTION -> Junction
        CoreUtilityNetworkSourceType.EDGE -> Edge
        else -> throw IllegalArgumentException("Could not convert internal CoreUtilityNetworkSourceType enum value to public type.")
      }
    }
  }
}
