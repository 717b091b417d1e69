/*
 * Maps the two core rotation type constants to the public Arithmetic and Geographic singletons.
 * Factory converts a core value back to its object.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreRotationType

/**
 * How the rotation of the symbols of a renderer is measured.
 */
public sealed class RotationType(internal val coreRotationType: CoreRotationType) {

    public object Arithmetic : RotationType(CoreRotationType.ARITHMETIC)

    public object Geographic : RotationType(CoreRotationType.GEOGRAPHIC)

    internal object Factory {
        /**
         * Exhaustive with no else, so this always returns one of the two objects.
         */
        fun convertToPublic(coreRotationType: CoreRotationType): RotationType =
            when (coreRotationType) {
                CoreRotationType.ARITHMETIC -> Arithmetic
                CoreRotationType.GEOGRAPHIC -> Geographic
            }
    }
}
