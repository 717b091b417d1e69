package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLRefreshMode

/**
 * The refresh mode, whether of type [OnChange], [OnInterval] or [OnExpire],
 * which can occur for a KmlNetworkLink.
 */
public sealed class KmlRefreshMode(
    internal val coreKmlRefreshMode: CoreKMLRefreshMode
) {

    /**
     * Indicates the refresh mode is when the Network Link is first loaded and anytime the reference
     * changes.
     */
    public object OnChange : KmlRefreshMode(CoreKMLRefreshMode.ONCHANGE)

    /**
     * Indicates the refresh mode is when the mode interval time has elapsed.
     */
    public object OnInterval : KmlRefreshMode(CoreKMLRefreshMode.ONINTERVAL)

    /**
     * Indicates the refresh mode is when the expiration time has passed.
     */
    public object OnExpire : KmlRefreshMode(CoreKMLRefreshMode.ONEXPIRE)

    /**
     * Core values map to fixed singleton objects, so callers can compare modes by identity.
     */
    public object Factory {
        /**
         * Converts a public [KmlRefreshMode] from an internal [CoreKMLRefreshMode].
         */
        public fun convertToPublic(coreKmlRefreshMode: CoreKMLRefreshMode): KmlRefreshMode {
            return when (coreKmlRefreshMode) {
                CoreKMLRefreshMode.ONCHANGE -> OnChange
                CoreKMLRefreshMode.ONINTERVAL -> OnInterval
                // Any core value outside these three throws IllegalArgumentException rather than
                // falling back to a default mode.
                CoreKMLRefreshMode.ONEXPIRE -> OnExpire
                else -> throw IllegalArgumentException("Could not convert internal CoreKMLRefreshMode enum value to public type.")
            }
        }
    }
}
