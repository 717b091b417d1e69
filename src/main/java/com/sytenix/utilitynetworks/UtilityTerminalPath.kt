/*
 * Wraps a core terminal path and exposes its two end terminals as public UtilityTerminal wrappers.
 * Each terminal is converted on first read and kept in a private field, so later reads return that
 * same wrapper without converting again. The Factory companion builds instances from core objects
 * through the constructor reference.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTerminalPath
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A utility terminal path.
 */
public class UtilityTerminalPath internal constructor(
    internal val coreUtilityTerminalPath: CoreUtilityTerminalPath
) {

    /**
     * Null until fromTerminal is first read, then holds the converted wrapper.
     */
    private var _fromTerminal: UtilityTerminal? = null
    /**
     * The from terminal of the path.
     */
    public val fromTerminal: UtilityTerminal
        get() {
            if (_fromTerminal == null) {
                // Conversion runs at most once while it yields a wrapper; if it gave null, the
                // field would stay null and the !! below would throw.
                _fromTerminal = UtilityTerminal.Factory.convertToPublic(coreUtilityTerminalPath.fromTerminal)
            }

            return _fromTerminal!!
        }

    /**
     * Same lazy cache as the from terminal, filled on the first read of toTerminal.
     */
    private var _toTerminal: UtilityTerminal? = null
    /**
     * The to terminal of the path.
     */
    public val toTerminal: UtilityTerminal
        get() {
            if (_toTerminal == null) {
                _toTerminal = UtilityTerminal.Factory.convertToPublic(coreUtilityTerminalPath.toTerminal)
            }

            return _toTerminal!!
        }

    /**
     * Companion object for internal use only.
     */
    public companion object Factory : WrappingFactory<CoreUtilityTerminalPath, UtilityTerminalPath>(::UtilityTerminalPath)
}
