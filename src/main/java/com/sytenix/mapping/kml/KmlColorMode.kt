/*
 * Maps the two core KML color modes to public singleton objects. Each object keeps its core value
 * so setters can pass it back down, and Factory turns a core value into the matching object.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLColorMode

/**
 * The color mode of the [KmlColorStyle].
 */
public sealed class KmlColorMode(
    internal val coreKmlColorMode: CoreKMLColorMode
) {

    /**
     * The color mode is normal.
     */
    public object Normal : KmlColorMode(CoreKMLColorMode.NORMAL)

    /**
     * The color mode is random.
     */
    public object Random : KmlColorMode(CoreKMLColorMode.RANDOM)

    internal object Factory {
        /**
         * Convert internal CoreKMLColorMode to public KmlColorMode
         */
        fun convertToPublic(coreKmlColorMode: CoreKMLColorMode): KmlColorMode {
            // Any core value other than NORMAL or RANDOM makes this throw instead of returning a
            // default.
            return when (coreKmlColorMode) {
                CoreKMLColorMode.NORMAL -> KmlColorMode.Normal
                CoreKMLColorMode.RANDOM -> KmlColorMode.Random
                else -> throw IllegalArgumentException("Could not convert internal CoreKMLColorMode enum value to public type.")
            }
        }
    }
}
