/*
 * Maps the native antialiasing enumeration onto five singleton Kotlin objects. Each object carries
 * its CoreAntialiasingMode value in coreAntialiasingMode, which can be handed to native calls.
 * Factory.convertToPublic does the reverse, turning a native value back into the matching object.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreAntialiasingMode

public sealed class AntialiasingMode(internal val coreAntialiasingMode: CoreAntialiasingMode) {

    /**
     * No antialiasing.
     */
    public object None : AntialiasingMode(CoreAntialiasingMode.NONE)

    /**
     * Fastest antialiasing level.
     */
    public object Fastest : AntialiasingMode(CoreAntialiasingMode.FASTEST)

    /**
     * Fast antialiasing level.
     */
    public object Fast : AntialiasingMode(CoreAntialiasingMode.FAST)

    /**
     * Normal antialiasing level.
     */
    public object Normal : AntialiasingMode(CoreAntialiasingMode.NORMAL)

    /**
     * Apply antialiasing with the best level of quality.
     */
    public object Best : AntialiasingMode(CoreAntialiasingMode.BEST)

    internal object Factory {
        fun convertToPublic(coreAntialiasingMode: CoreAntialiasingMode): AntialiasingMode {
            // Each of the five native values maps to the object built with it, so converting an
            // object's coreAntialiasingMode returns that same object; any other value throws
            // IllegalArgumentException.
            return when(coreAntialiasingMode) {
                CoreAntialiasingMode.FAST -> Fast
                CoreAntialiasingMode.NORMAL -> Normal
                CoreAntialiasingMode.BEST -> Best
                CoreAntialiasingMode.NONE -> None
                CoreAntialiasingMode.FASTEST -> Fastest
                else -> throw IllegalArgumentException("Could not convert internal CoreAntialiasingMode enum value to public type.")
            }
        }
    }
}
