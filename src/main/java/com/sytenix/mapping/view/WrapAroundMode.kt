package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreWrapAroundMode

/**
 * The wrap around modes.
 */
public sealed class WrapAroundMode private constructor(internal val coreWrapAroundMode: CoreWrapAroundMode) {
    /**
     * Wrap around is disabled.
     */
    public object Disabled : WrapAroundMode(CoreWrapAroundMode.DISABLED)

    /**
     * Wrap around is enabled when supported.
     */
    public object EnabledWhenSupported : WrapAroundMode(CoreWrapAroundMode.ENABLEDWHENSUPPORTED)

    /**
     * Maps the core enum back to the shared singleton objects, so callers can compare results by
     * identity.
     */
    internal object Factory {
        /**
         * Converts an internal [CoreWrapAroundMode] object to a public facing [WrapAroundMode] object.
         */
        fun convertToPublic(coreWrapAroundMode: CoreWrapAroundMode): WrapAroundMode {
            return when(coreWrapAroundMode) {
                CoreWrapAroundMode.ENABLEDWHENSUPPORTED -> EnabledWhenSupported
                CoreWrapAroundMode.DISABLED -> Disabled
                else -> {
                    throw IllegalArgumentException("Could not convert internal CoreWrapAroundMode enum value to public type.")
                }
            }
        }
    }
}
