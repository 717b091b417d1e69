package com.sytenix.arcade

/**
 * A message that an Arcade expression wrote to the console, see
 * [com.sytenix.ArcGISEnvironment.arcadeConsoleMessage].
 */
public class ArcadeConsoleMessageEvent internal constructor(
    public val context: ArcadeConsoleMessageContext,
    public val message: String
)
