/*
 * Maps the two core font weights to the public Bold and Normal singletons. Each object carries its
 * core constant for setters, and Factory converts a core value back to the matching object.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreFontWeight

/**
 * The weight of the font of a text symbol.
 */
public sealed class FontWeight(internal val coreFontWeight: CoreFontWeight) {

    public object Bold : FontWeight(CoreFontWeight.BOLD)

    public object Normal : FontWeight(CoreFontWeight.NORMAL)

    internal object Factory {
        fun convertToPublic(coreFontWeight: CoreFontWeight): FontWeight =
            when (coreFontWeight) {
                CoreFontWeight.BOLD -> Bold
                CoreFontWeight.NORMAL -> Normal
            }
    }
}
