package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreInteractionDeviceType

/**
 * Input device type.
 */
public sealed class InteractionDeviceType private constructor(
    internal val coreInteractionDeviceType: CoreInteractionDeviceType
) {

    /**
     * Mouse: A pointing device designed to be held in the hand.
     *
     */
    public object Mouse : InteractionDeviceType(CoreInteractionDeviceType.MOUSE)

    /**
     * Touch: A user's finger on a touchscreen.
     *
     */
    public object Touch : InteractionDeviceType(CoreInteractionDeviceType.TOUCH)

    /**
     * Stylus: a pen like interface.
     *
     */
    public object Stylus : InteractionDeviceType(CoreInteractionDeviceType.STYLUS)

    /**
     * Each core value maps to one singleton, so callers can compare with `===` or `when`.
     */
    public object Factory {
        /**
         * Converts a [CoreInteractionDeviceType] to an [InteractionDeviceType].
         */
        public fun convertToPublic(coreInteractionDeviceType: CoreInteractionDeviceType): InteractionDeviceType =
            when (coreInteractionDeviceType) {
                CoreInteractionDeviceType.MOUSE -> Mouse
                CoreInteractionDeviceType.TOUCH -> Touch
                CoreInteractionDeviceType.STYLUS -> Stylus
                else -> throw IllegalArgumentException("Could not convert internal CoreInteractionDeviceType enum value to public type.")
            }
    }
}
