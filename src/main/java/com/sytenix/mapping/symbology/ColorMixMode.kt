package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreColorMixMode

/**
 * The ColorMixMode defines how overlapping pixel colors of a symbol layer
 * interact with those occupied by other underlying symbol layers and basemap
 * layers in the map.
 */
public sealed class ColorMixMode(
    internal val coreColorMixMode: CoreColorMixMode,
) {

    /**
     * The Multiply mode blends the underlying colors with the colors of the
     * object that is currently being drawn. Commonly grayscale drawings are
     * blended with images in this mode.
     */
    public object Multiply : ColorMixMode(CoreColorMixMode.MULTIPLY)

    /**
     * The Replace mode is the standard, normal way of rendering. The colors in
     * the new object replace the colors in the background.
     */
    public object Replace : ColorMixMode(CoreColorMixMode.REPLACE)

    /**
     * The Tint mode blends the underlying colors with the hue and saturation of
     * the object to create a tint. The normal mode for grayscale drawings but
     * note that this mode might be slower than multiply mode.
     */
    public object Tint : ColorMixMode(CoreColorMixMode.TINT)

    /**
     * Maps core enum values to the singleton objects, so identity comparison against Multiply,
     * Replace or Tint works.
     */
    public object Factory {
        public fun convertToPublic(coreColorMixMode: CoreColorMixMode): ColorMixMode = when (coreColorMixMode) {
            CoreColorMixMode.MULTIPLY -> Multiply
            CoreColorMixMode.REPLACE -> Replace
            // Any core value not listed falls to the else branch and throws
            // IllegalArgumentException. A new core mode needs its own branch here.
            CoreColorMixMode.TINT -> Tint
            else -> throw IllegalArgumentException("Could not convert internal CoreColorMixMode enum value to public type.")
        }
    }
}
