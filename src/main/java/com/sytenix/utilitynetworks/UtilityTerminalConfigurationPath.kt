package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityTerminalConfigurationPath
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a utility terminal configuration path, which is a possible path through an asset
 * between a starting terminal and an unused terminal.
 */
public class UtilityTerminalConfigurationPath internal constructor(
  internal val coreUtilityTerminalConfigurationPath: CoreUtilityTerminalConfigurationPath
) {

  /**
   * The description of this utility terminal path.
   */
  public val description: String
    get() = coreUtilityTerminalConfigurationPath.description

  /**
   * The name of this utility terminal path.
   */
  public val name: String
    get() = coreUtilityTerminalConfigurationPath.name

  /**
   * Get the set of terminal paths describing current, starting terminal, and end terminal.
   */
  public val terminalPaths: List<UtilityTerminalPath>
    get() = coreUtilityTerminalConfigurationPath.terminalPaths.convertToPublic()

  /**
   * No property here caches. On every read, terminalPaths converts the core list again, and
   * description and name are read straight from the core object.
   */
  internal object Factory : WrappingFactory<CoreUtilityTerminalConfigurationPath, UtilityTerminalConfigurationPath>(::UtilityTerminalConfigurationPath)
}
