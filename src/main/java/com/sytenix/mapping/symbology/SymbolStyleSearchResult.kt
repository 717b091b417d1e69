package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreSymbolStyleSearchResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * One symbol found by a search of a symbol style.
 */
public class SymbolStyleSearchResult internal constructor(internal val coreSymbolStyleSearchResult: CoreSymbolStyleSearchResult) {

    internal object Factory : WrappingFactory<CoreSymbolStyleSearchResult, SymbolStyleSearchResult>(::SymbolStyleSearchResult)
}

/**
 * The internal [CoreElement] for this [SymbolStyleSearchResult].
 */
internal val SymbolStyleSearchResult.coreElementForSymbolStyleSearchResult: CoreElement
    get() = CoreElement.fromSymbolStyleSearchResult(coreSymbolStyleSearchResult)
