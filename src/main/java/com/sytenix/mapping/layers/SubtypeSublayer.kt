package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreSubtypeSublayer
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A sublayer of a subtype feature layer, one for each subtype of its table.
 */
public class SubtypeSublayer internal constructor(internal val coreSubtypeSublayer: CoreSubtypeSublayer) {

    internal object Factory : WrappingFactory<CoreSubtypeSublayer, SubtypeSublayer>(::SubtypeSublayer)
}

internal val SubtypeSublayer.coreElementForSubtypeSublayer: CoreElement
    get() = CoreElement.fromSubtypeSublayer(coreSubtypeSublayer)
