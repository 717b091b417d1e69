/*
 * An internal sealed type that maps the two core symbol style kinds to singleton objects. Factory
 * converts a core constant to its object.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolStyleType

/**
 * The kind of a symbol style.
 */
internal sealed class SymbolStyleType(internal val coreSymbolStyleType: CoreSymbolStyleType) {

    public object DictionarySymbolStyle : SymbolStyleType(CoreSymbolStyleType.DICTIONARYSYMBOLSTYLE)

    public object SymbolStyle : SymbolStyleType(CoreSymbolStyleType.SYMBOLSTYLE)

    internal object Factory {
        /**
         * Exhaustive over both constants, so this never returns null.
         */
        fun convertToPublic(coreSymbolStyleType: CoreSymbolStyleType): SymbolStyleType =
            when (coreSymbolStyleType) {
                CoreSymbolStyleType.DICTIONARYSYMBOLSTYLE -> DictionarySymbolStyle
                CoreSymbolStyleType.SYMBOLSTYLE -> SymbolStyle
            }
    }
}
