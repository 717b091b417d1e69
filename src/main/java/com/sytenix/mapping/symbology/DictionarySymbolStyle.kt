package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreDictionarySymbolStyle
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A symbol style whose symbols are put together from attribute values by its dictionary.
 */
public class DictionarySymbolStyle internal constructor(
    internal val coreDictionarySymbolStyle: CoreDictionarySymbolStyle
) : SymbolStyle(coreDictionarySymbolStyle) {

    internal object Factory : WrappingFactory<CoreDictionarySymbolStyle, DictionarySymbolStyle>(::DictionarySymbolStyle)
}
