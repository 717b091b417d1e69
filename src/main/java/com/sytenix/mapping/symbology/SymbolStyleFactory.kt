/*
 * Picks the public wrapper for a core symbol style from its reported type: dictionary styles go to
 * DictionarySymbolStyle's factory, and plain styles go to the base factory, which builds a
 * SymbolStyleImpl.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreDictionarySymbolStyle
import com.sytenix.internal.jni.CoreSymbolStyle
import com.sytenix.internal.jni.CoreSymbolStyleType
import com.sytenix.internal.wrapping.WrappingFactory

internal open class SymbolStyleFactory : WrappingFactory<CoreSymbolStyle, SymbolStyle>(::SymbolStyleImpl) {
    override fun convertToPublic(coreObject: CoreSymbolStyle?): SymbolStyle? {
        return coreObject?.let {
            // Any type other than these two yields null, as does a null input.
            when (it.objectType) {
                CoreSymbolStyleType.DICTIONARYSYMBOLSTYLE -> DictionarySymbolStyle.Factory.convertToPublic(coreObject as CoreDictionarySymbolStyle)!!
                CoreSymbolStyleType.SYMBOLSTYLE -> super.convertToPublic(coreObject)
                else -> null
            }
        }
    }
}
