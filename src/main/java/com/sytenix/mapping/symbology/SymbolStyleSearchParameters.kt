package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreSymbolStyleSearchParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The parameters of a search for symbols in a symbol style.
 */
public class SymbolStyleSearchParameters internal constructor(internal val coreSymbolStyleSearchParameters: CoreSymbolStyleSearchParameters) {

    internal object Factory : WrappingFactory<CoreSymbolStyleSearchParameters, SymbolStyleSearchParameters>(::SymbolStyleSearchParameters)
}

/**
 * The internal [CoreElement] for this [SymbolStyleSearchParameters].
 */
internal val SymbolStyleSearchParameters.coreElementForSymbolStyleSearchParameters: CoreElement
    get() = CoreElement.fromSymbolStyleSearchParameters(coreSymbolStyleSearchParameters)
