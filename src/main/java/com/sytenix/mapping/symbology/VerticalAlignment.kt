/*
 * Maps the four core vertical alignment constants to public singleton objects. Each object keeps
 * its core constant for writing to core, and Factory.convertToPublic reads a core constant back
 * into its object.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreVerticalAlignment

/**
 * How the text of a text symbol is placed up and down from its anchor point.
 */
public sealed class VerticalAlignment(internal val coreVerticalAlignment: CoreVerticalAlignment) {

    public object Baseline : VerticalAlignment(CoreVerticalAlignment.BASELINE)

    public object Bottom : VerticalAlignment(CoreVerticalAlignment.BOTTOM)

    public object Middle : VerticalAlignment(CoreVerticalAlignment.MIDDLE)

    public object Top : VerticalAlignment(CoreVerticalAlignment.TOP)

    internal object Factory {
        /**
         * Covers every core constant with no else branch, so this never returns null. A new core
         * alignment needs a case here before this compiles.
         */
        fun convertToPublic(coreVerticalAlignment: CoreVerticalAlignment): VerticalAlignment =
            when (coreVerticalAlignment) {
                CoreVerticalAlignment.BASELINE -> Baseline
                CoreVerticalAlignment.BOTTOM -> Bottom
                CoreVerticalAlignment.MIDDLE -> Middle
                CoreVerticalAlignment.TOP -> Top
            }
    }
}
