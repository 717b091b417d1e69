/*
 * Pairs each core font decoration constant with one public singleton object. Each object keeps its
 * core constant for writing to core, and Factory turns a core constant back into its object.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreFontDecoration

/**
 * The decoration drawn with the text of a text symbol.
 */
public sealed class FontDecoration(internal val coreFontDecoration: CoreFontDecoration) {

    public object LineThrough : FontDecoration(CoreFontDecoration.LINETHROUGH)

    public object None : FontDecoration(CoreFontDecoration.NONE)

    public object Underline : FontDecoration(CoreFontDecoration.UNDERLINE)

    internal object Factory {
        /**
         * The when names every core constant and has no else. A new core constant therefore needs
         * a case here before this compiles, and a given constant always returns the same
         * singleton.
         */
        fun convertToPublic(coreFontDecoration: CoreFontDecoration): FontDecoration =
            when (coreFontDecoration) {
                CoreFontDecoration.LINETHROUGH -> LineThrough
                CoreFontDecoration.NONE -> None
                CoreFontDecoration.UNDERLINE -> Underline
            }
    }
}
