/*
 * Maps the three core font style constants to public singleton objects. Each object holds its core
 * constant, and Factory.convertToPublic picks the object for a core value.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreFontStyle

/**
 * The style of the font of a text symbol.
 */
public sealed class FontStyle(internal val coreFontStyle: CoreFontStyle) {

    public object Italic : FontStyle(CoreFontStyle.ITALIC)

    public object Normal : FontStyle(CoreFontStyle.NORMAL)

    public object Oblique : FontStyle(CoreFontStyle.OBLIQUE)

    internal object Factory {
        /**
         * Covers every core constant without an else branch, so adding a core style means adding a
         * case here.
         */
        fun convertToPublic(coreFontStyle: CoreFontStyle): FontStyle =
            when (coreFontStyle) {
                CoreFontStyle.ITALIC -> Italic
                CoreFontStyle.NORMAL -> Normal
                CoreFontStyle.OBLIQUE -> Oblique
            }
    }
}
