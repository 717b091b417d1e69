/*
 * Pairs each of three public singleton modes with the core value it wraps, so a mode can be passed
 * back to the core layer, while the Factory performs the reverse lookup from a core value to the
 * matching singleton.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreTextAntialiasingMode

/**
 * The text antialiasing mode.
 */
public sealed class TextAntialiasingMode(internal val coreTextAntialiasingMode: CoreTextAntialiasingMode) {

    /**
     * No text antialiasing.
     */
    public object None : TextAntialiasingMode(CoreTextAntialiasingMode.NONE)

    /**
     * Normal text antialiasing.
     */
    public object Normal : TextAntialiasingMode(CoreTextAntialiasingMode.NORMAL)

    /**
     * Forced text antialiasing.
     */
    public object Force : TextAntialiasingMode(CoreTextAntialiasingMode.FORCE)

    internal object Factory {
        /**
         * Any core value not matched by the three branches throws IllegalArgumentException instead
         * of falling back to a default mode.
         */
        fun convertToPublic(coreTextAntialiasingMode: CoreTextAntialiasingMode): TextAntialiasingMode = when (coreTextAntialiasingMode) {
            CoreTextAntialiasingMode.NONE -> None
            CoreTextAntialiasingMode.NORMAL -> Normal
            CoreTextAntialiasingMode.FORCE -> Force
            else -> throw IllegalArgumentException("Could not convert internal CoreTextAntialiasingMode enum value to public type.")
        }
    }
}
