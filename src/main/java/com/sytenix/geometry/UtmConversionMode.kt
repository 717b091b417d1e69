/*
 * Pairs each public UTM conversion mode with its core enum value, so the mode can be passed to
 * native code. Factory converts core values back into the matching singleton objects. Only the two
 * listed modes are recognised.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreUTMConversionMode

/**
 * The UTM conversion mode.
 */

public sealed class UtmConversionMode(internal val coreUtmConversionMode: CoreUTMConversionMode) {

    /**
     * North/south indicators are used to represent the relative position of the coordinates.
     */
    public object NorthSouthIndicators : UtmConversionMode(CoreUTMConversionMode.NORTHSOUTHINDICATORS)

    /**
     * Latitude band indicators are used to represent the position of the coordinates.
     */
    public object LatitudeBandIndicators : UtmConversionMode(CoreUTMConversionMode.LATITUDEBANDINDICATORS)

    /**
     * Conversion functions for the conversion mode.
     */
    internal object Factory {
        /**
         * Converts a [CoreUTMConversionMode] to a [UtmConversionMode].
         */
        fun convertToPublic(
            coreUtmConversionMode: CoreUTMConversionMode
        ): UtmConversionMode {
            // Maps by core constant; any core value other than the two handled here throws
            // IllegalArgumentException rather than returning a default.
            return when (coreUtmConversionMode) {
                CoreUTMConversionMode.NORTHSOUTHINDICATORS -> NorthSouthIndicators
                CoreUTMConversionMode.LATITUDEBANDINDICATORS -> LatitudeBandIndicators
                else -> throw IllegalArgumentException(
                    "Could not convert internal CoreUTMConversionMode enum value to public type."
                )
            }
        }
    }
}
