package com.sytenix.arcade

import com.sytenix.internal.jni.CoreArcadeConsoleMessageContext

/**
 * The context in which an Arcade expression wrote a console message.
 */
public class ArcadeConsoleMessageContext internal constructor(
    internal val coreArcadeConsoleMessageContext: CoreArcadeConsoleMessageContext
)
