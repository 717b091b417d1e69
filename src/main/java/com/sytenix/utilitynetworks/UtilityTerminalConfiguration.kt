package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityTerminalConfiguration
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a union of utility terminal configuration paths with the same starting terminal.
 */
public class UtilityTerminalConfiguration internal constructor(
  internal val coreUtilityTerminalConfiguration: CoreUtilityTerminalConfiguration
) {

  /**
   * Get the set of configuration paths describing the configuration paths that are part of this
   * terminal configuration.
   */
  public val configurationPaths: List<UtilityTerminalConfigurationPath>
    get() = coreUtilityTerminalConfiguration.configurationPaths.convertToPublic()

  /**
   * Get one of the configuration paths that can be used as a default option for this terminal
   * configuration.
   */
  public val defaultConfigurationPath: UtilityTerminalConfigurationPath?
    get() = _defaultConfigurationPath ?: UtilityTerminalConfigurationPath.Factory.convertToPublic(coreUtilityTerminalConfiguration.defaultConfigurationPath).also { _defaultConfigurationPath = it }
  /**
   * Caches only a non-null path, which is then kept for the life of this object. A null result is
   * re-queried on every read. The other properties have no cache, so they return freshly converted
   * values on each read.
   */
  private var _defaultConfigurationPath: UtilityTerminalConfigurationPath? = null

  /**
   * Get the directionality of terminal configuration.
   */
  public val directionality: UtilityTerminalDirectionality
    get() = UtilityTerminalDirectionality.Factory.convertToPublic(coreUtilityTerminalConfiguration.directionality)

  /**
   * The name of this utility terminal configuration.
   */
  public val name: String
    get() = coreUtilityTerminalConfiguration.name

  /**
   * The ID of this utility terminal configuration.
   */
  public val terminalConfigurationId: Int
    get() = coreUtilityTerminalConfiguration.terminalConfigurationId

  /**
   * Get the ordered list of unique terminals that can represent the starting terminal for
   * configuration paths in this terminal configuration.
   */
  public val terminals: List<UtilityTerminal>
    get() = coreUtilityTerminalConfiguration.terminals.convertToPublic()

  /**
   * Builds a new public wrapper from a core configuration through the constructor reference.
   */
  internal object Factory : WrappingFactory<CoreUtilityTerminalConfiguration, UtilityTerminalConfiguration>(::UtilityTerminalConfiguration)
}
