package com.sytenix.geometry

import com.sytenix.internal.jni.CoreGARSConversionMode

/**
 * The Global Area Reference System (GARS) provides different methods for conversion between coordinates and GARS spatial references.
 */
public sealed class GarsConversionMode(
    internal val coreGarsConversionMode: CoreGARSConversionMode
) {
    /**
     * Returns a representative point at the center of the quadrant.
     */
    public object Center : GarsConversionMode(CoreGARSConversionMode.CENTER)

    /**
     * Returns the point at the lower-left corner of the quadrant.
     */
    public object LowerLeft : GarsConversionMode(CoreGARSConversionMode.LOWERLEFT)

    internal object Factory {
        /**
         * Maps each core enum value to its singleton object. Any value without a public
         * counterpart throws `IllegalArgumentException` instead of returning a default.
         */
        fun convertToPublic(
            coreGarsConversionMode: CoreGARSConversionMode
        ): GarsConversionMode {
            return when (coreGarsConversionMode) {
                CoreGARSConversionMode.LOWERLEFT -> LowerLeft
                CoreGARSConversionMode.CENTER -> Center
                else -> throw IllegalArgumentException("Could not convert internal CoreGARSConversionMode enum value to public type.")
            }
        }
    }
}
