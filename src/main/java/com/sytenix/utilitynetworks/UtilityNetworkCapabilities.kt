/*
 * Wraps a core capabilities object and exposes four read-only Boolean flags for what the utility
 * network supports. Each getter reads straight through to the core object on every access, so
 * nothing is cached here. Instances come only from the internal constructor, which the Factory
 * below calls.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityNetworkCapabilities
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The definition of a utility network's capabilities.
 *
 * @see UtilityNetworkDefinition
 * @see UtilityNetwork
 */
public class UtilityNetworkCapabilities internal constructor(internal val coreUtilityNetworkCapabilities: CoreUtilityNetworkCapabilities) {

  /**
   * Passing the constructor reference lets WrappingFactory build a public wrapper from a
   * CoreUtilityNetworkCapabilities, as UtilityNetworkDefinition.capabilities does through
   * convertToPublic.
   */
  internal object Factory :
    WrappingFactory<CoreUtilityNetworkCapabilities, UtilityNetworkCapabilities>(
      ::UtilityNetworkCapabilities
    )

  /**
   * The ability to fetch the state of the utility network. Returns true if the utility network
   * supports it, otherwise returns false.
   */
  public val supportsNetworkState: Boolean
    get() = coreUtilityNetworkCapabilities.supportsNetworkState

  /**
   * The ability to query associations. Returns true if the utility network supports
   * querying associations, otherwise returns false.
   */
  public val supportsQueryAssociations: Boolean
    get() = coreUtilityNetworkCapabilities.supportsQueryAssociations

  /**
   * The ability to execute a utility network trace. Returns true if the utility network
   * supports executing traces, otherwise returns false.
   */
  public val supportsTrace: Boolean
    get() = coreUtilityNetworkCapabilities.supportsTrace

  /**
   * The ability to validate the topology of a utility network. Returns true if the utility
   * network supports validating topology, otherwise returns false.
   */
  public val supportsValidateNetworkTopology: Boolean
    get() = coreUtilityNetworkCapabilities.supportsValidateNetworkTopology
}
