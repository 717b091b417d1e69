/*
 * Maps the native subnetwork controller type onto three singletons, None, Source and Sink, each
 * holding its core counterpart. Callers go through Factory.convertToPublic, which throws
 * IllegalArgumentException for any core value it has no branch for.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilitySubnetworkControllerType

/**
 * A type of a controller in a subnetwork.
 */
public abstract class UtilitySubnetworkControllerType private constructor(
  internal val coreUtilitySubnetworkControllerType: CoreUtilitySubnetworkControllerType
) {
  internal object Factory {
    /** Used to convert an internal CoreUtilitySubnetworkControllerType enum value to a public type. */
    fun convertToPublic(coreUtilitySubnetworkControllerType: CoreUtilitySubnetworkControllerType): UtilitySubnetworkControllerType {
      // The when is an expression, so an unlisted core value reaches the else branch and throws
      // rather than returning null.
      return when (coreUtilitySubnetworkControllerType) {
        CoreUtilitySubnetworkControllerType.NONE -> None
        CoreUtilitySubnetworkControllerType.SOURCE -> Source
        CoreUtilitySubnetworkControllerType.SINK -> Sink
        else -> throw IllegalArgumentException("Could not convert internal CoreUtilitySubnetworkControllerType enum value to public type.")
      }
    }
  }

  /**
   * NONE maps to a real object, not to a null result.
   */
  public object None : UtilitySubnetworkControllerType(CoreUtilitySubnetworkControllerType.NONE)
  public object Source : UtilitySubnetworkControllerType(CoreUtilitySubnetworkControllerType.SOURCE)
  public object Sink : UtilitySubnetworkControllerType(CoreUtilitySubnetworkControllerType.SINK)
}
