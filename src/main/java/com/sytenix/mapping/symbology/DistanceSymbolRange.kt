package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreDistanceSymbolRange
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A symbol and the camera distances between which it is drawn.
 */
public class DistanceSymbolRange internal constructor(internal val coreDistanceSymbolRange: CoreDistanceSymbolRange) {

    internal object Factory : WrappingFactory<CoreDistanceSymbolRange, DistanceSymbolRange>(::DistanceSymbolRange)
}

/**
 * The internal [CoreElement] for this [DistanceSymbolRange].
 */
internal val DistanceSymbolRange.coreElementForDistanceSymbolRange: CoreElement
    get() = CoreElement.fromDistanceSymbolRange(coreDistanceSymbolRange)
