package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolSizeUnits

/**
 * The possible units for marker symbol sizes.
 */
public sealed class SymbolSizeUnits(
    internal val coreSymbolSizeUnits: CoreSymbolSizeUnits
) {
    internal object Factory {
        /**
         * Only DIPS and METERS have public counterparts. Unlike SymbolLayerType there is no
         * Unknown fallback, so any other core value throws IllegalArgumentException.
         */
        public fun convertToPublic(coreSymbolSizeUnits: CoreSymbolSizeUnits): SymbolSizeUnits =
            when (coreSymbolSizeUnits) {
                CoreSymbolSizeUnits.DIPS -> Dips
                CoreSymbolSizeUnits.METERS -> Meters
                else -> throw IllegalArgumentException("Could not convert internal CoreSymbolSizeUnits enum value to public type.")
            }
    }

    /** The size of the marker is in world units (meters). */
    public object Meters : SymbolSizeUnits(CoreSymbolSizeUnits.METERS)

    /**
     * The size of the marker is in device-independent pixels (DIPs). DIPs allow you to work
     * consistently across different devices with differing resolutions.
     */
    public object Dips: SymbolSizeUnits(CoreSymbolSizeUnits.DIPS)

}
