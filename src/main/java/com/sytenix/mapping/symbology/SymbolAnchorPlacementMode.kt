package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolAnchorPlacementMode

/**
 * Represents how the symbol anchor is placed.
 */
public sealed class SymbolAnchorPlacementMode(
    internal val coreSymbolAnchorPlacementMode: CoreSymbolAnchorPlacementMode
) {

    /**
     * The anchor [x, y] position values are absolute.
     */
    public object Absolute : SymbolAnchorPlacementMode(CoreSymbolAnchorPlacementMode.ABSOLUTE)

    /**
     * The anchor [x, y] position values are relative.
     */
    public object Relative : SymbolAnchorPlacementMode(CoreSymbolAnchorPlacementMode.RELATIVE)

    internal object Factory {
        fun convertToPublic(coreSymbolAnchorPlacementMode: CoreSymbolAnchorPlacementMode): SymbolAnchorPlacementMode {
            // Maps each core value to its singleton, so identity comparison against Absolute or
            // Relative works. Any other core value throws IllegalArgumentException, so a new core
            // value needs its own branch here.
            return when (coreSymbolAnchorPlacementMode) {
                CoreSymbolAnchorPlacementMode.RELATIVE -> Relative
                CoreSymbolAnchorPlacementMode.ABSOLUTE -> Absolute
                else -> throw IllegalArgumentException("Could not convert internal CoreSymbolAnchorPlacementMode enum value to public type.")
            }
        }
    }
}
