/*
 * Maps the four core horizontal alignment constants to public singleton objects. Each object keeps
 * its core constant for writing to core, and Factory.convertToPublic reads a core constant back
 * into the matching object.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreHorizontalAlignment

/**
 * How the text of a text symbol is placed across its anchor point.
 */
public sealed class HorizontalAlignment(internal val coreHorizontalAlignment: CoreHorizontalAlignment) {

    public object Center : HorizontalAlignment(CoreHorizontalAlignment.CENTER)

    public object Justify : HorizontalAlignment(CoreHorizontalAlignment.JUSTIFY)

    public object Left : HorizontalAlignment(CoreHorizontalAlignment.LEFT)

    public object Right : HorizontalAlignment(CoreHorizontalAlignment.RIGHT)

    internal object Factory {
        /**
         * Covers every core constant with no else branch, so a new core alignment needs a case
         * here before this compiles.
         */
        fun convertToPublic(coreHorizontalAlignment: CoreHorizontalAlignment): HorizontalAlignment =
            when (coreHorizontalAlignment) {
                CoreHorizontalAlignment.CENTER -> Center
                CoreHorizontalAlignment.JUSTIFY -> Justify
                CoreHorizontalAlignment.LEFT -> Left
                CoreHorizontalAlignment.RIGHT -> Right
            }
    }
}
