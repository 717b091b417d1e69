package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreVectorMarkerSymbolElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * One geometry and symbol of a vector marker symbol layer.
 */
public class VectorMarkerSymbolElement internal constructor(internal val coreVectorMarkerSymbolElement: CoreVectorMarkerSymbolElement) {

    internal object Factory : WrappingFactory<CoreVectorMarkerSymbolElement, VectorMarkerSymbolElement>(::VectorMarkerSymbolElement)
}

/**
 * The internal [CoreElement] for this [VectorMarkerSymbolElement].
 */
internal val VectorMarkerSymbolElement.coreElementForVectorMarkerSymbolElement: CoreElement
    get() = CoreElement.fromVectorMarkerSymbolElement(coreVectorMarkerSymbolElement)
