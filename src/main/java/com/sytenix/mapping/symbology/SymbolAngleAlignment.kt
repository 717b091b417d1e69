package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolAngleAlignment

/**
 * Specifies how a symbol is aligned to the map or screen when it is rotated.
 */
public sealed class SymbolAngleAlignment(
    internal val coreSymbolAngleAlignment: CoreSymbolAngleAlignment
) {
    internal object Factory {
        fun convertToPublic(coreSymbolAngleAlignment: CoreSymbolAngleAlignment): SymbolAngleAlignment {
            // Maps each core value to its singleton object. Any core value other than MAP or
            // SCREEN throws IllegalArgumentException rather than falling back to a default.
            return when (coreSymbolAngleAlignment) {
                CoreSymbolAngleAlignment.MAP -> Map
                CoreSymbolAngleAlignment.SCREEN -> Screen
                else -> throw IllegalArgumentException("Could not convert internal CoreSymbolAngleAlignment enum value to public type.")
            }
        }
    }

    /**
     * The symbol's alignment is relative to the map/scene.
     */
    public object Map : SymbolAngleAlignment(CoreSymbolAngleAlignment.MAP)

    /**
     * The symbol's rotation is relative to the screen.
     */
    public object Screen : SymbolAngleAlignment(CoreSymbolAngleAlignment.SCREEN)
}
