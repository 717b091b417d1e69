package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTerminal
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Represents a connection point of a utility network feature.
 */
public class UtilityTerminal internal constructor(
  internal val coreUtilityTerminal: CoreUtilityTerminal,
  addToCache: Boolean
) {
  /**
   * This runs during construction, so when addToCache is true the wrapper is registered under its
   * core terminal before any caller receives it.
   */
  init {
    if (addToCache) {
      Factory.cache(coreUtilityTerminal, this)
    }
  }

  /**
   * Gets the name of a terminal.
   */
  public fun getName(): String = coreUtilityTerminal.name

  /**
   * The integer that uniquely identifies the terminal in the domain network.
   */
  public fun getTerminalId(): Int = coreUtilityTerminal.terminalId

  /**
   * Boolean value indicating whether a terminal is an upstream terminal.
   */
  public fun isUpstreamTerminal(): Boolean = coreUtilityTerminal.isUpstreamTerminal

  internal object Factory : WrapperCachingFactory<CoreUtilityTerminal, UtilityTerminal>(::UtilityTerminal)
}
