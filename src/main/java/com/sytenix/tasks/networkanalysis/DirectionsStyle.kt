/*
 * Maps the core directions style constants to three singleton objects and back through
 * coreDirectionsStyle; the Factory returns the object whose constant matches.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreDirectionsStyle

/**
 * The style of the directions text.
 */
public sealed class DirectionsStyle(internal val coreDirectionsStyle: CoreDirectionsStyle) {

    /** For printing. */
    public object Desktop : DirectionsStyle(CoreDirectionsStyle.DESKTOP)

    /** For turn by turn navigation. */
    public object Navigation : DirectionsStyle(CoreDirectionsStyle.NAVIGATION)

    /** For walking on a campus. */
    public object Campus : DirectionsStyle(CoreDirectionsStyle.CAMPUS)

    internal object Factory {
        /**
         * Example: NAVIGATION converts to Navigation; a core constant with no branch throws
         * IllegalArgumentException instead of returning a default.
         */
        fun convertToPublic(coreDirectionsStyle: CoreDirectionsStyle): DirectionsStyle =
            when (coreDirectionsStyle) {
                CoreDirectionsStyle.DESKTOP -> Desktop
                CoreDirectionsStyle.NAVIGATION -> Navigation
                CoreDirectionsStyle.CAMPUS -> Campus
                else -> throw IllegalArgumentException("Could not convert internal CoreDirectionsStyle enum value to public type.")
            }
    }
}
