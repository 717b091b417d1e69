package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreSpaceEffect

/** The background space effect: transparent or stars. */
public sealed class SpaceEffect(internal val coreSpaceEffect: CoreSpaceEffect) {
    internal object Factory {
        fun convertToPublic(coreSpaceEffect: CoreSpaceEffect): SpaceEffect {
            // Only TRANSPARENT and STARS map to objects. Any other core value throws
            // IllegalArgumentException rather than quietly becoming Transparent.
            return when (coreSpaceEffect) {
                CoreSpaceEffect.TRANSPARENT -> Transparent
                CoreSpaceEffect.STARS -> Stars
                else -> throw IllegalArgumentException("Could not convert internal CoreSpaceEffect enum value to public type.")
            }
        }
    }

    /**
     * Draws the background using a transparent color.
     */
    public object Transparent : SpaceEffect(CoreSpaceEffect.TRANSPARENT)

    /**
     * The background is drawn using an animated star field.
     */
    public object Stars : SpaceEffect(CoreSpaceEffect.STARS)
}
