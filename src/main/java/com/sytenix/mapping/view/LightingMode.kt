/*
 * Wraps each native lighting enum value in a singleton public mode. Factory.convertToPublic maps a
 * core value back to its singleton, so converting a mode's coreLightingMode returns that same
 * object.
 */
package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreLightingMode

/**
 * Specifies lighting and shadow setting for the [SceneView].
 */
public sealed class LightingMode(internal val coreLightingMode: CoreLightingMode) {

    /** Turns off all lights and shadows for the scene view. */
    public object NoLight : LightingMode(CoreLightingMode.NOLIGHT)

    /** Turns on default light for the scene view, but turns off shadows. */
    public object Light : LightingMode(CoreLightingMode.LIGHT)

    /** Turns on default light and shadows for the scene view. */
    public object LightAndShadows : LightingMode(CoreLightingMode.LIGHTANDSHADOWS)

    // object to convert from internal enum values to public data types
    internal object Factory {
        /**
         * Only the three listed core values convert; any other value throws
         * IllegalArgumentException instead of returning a default mode.
         */
        fun convertToPublic(coreLightingMode: CoreLightingMode): LightingMode =
            when (coreLightingMode) {
                CoreLightingMode.NOLIGHT -> NoLight
                CoreLightingMode.LIGHT -> Light
                CoreLightingMode.LIGHTANDSHADOWS -> LightAndShadows
                else -> throw IllegalArgumentException("Could not convert internal CoreLightingMode enum value to public type.")
            }
    }
}
