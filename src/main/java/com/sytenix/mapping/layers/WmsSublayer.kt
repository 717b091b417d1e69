/*
 * Wraps a core WMS sublayer for public code and turns it back into a CoreElement when needed.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreWMSSublayer
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A sublayer of a WMS layer.
 */
public class WmsSublayer internal constructor(internal val coreWmsSublayer: CoreWMSSublayer) {

    internal object Factory : WrappingFactory<CoreWMSSublayer, WmsSublayer>(::WmsSublayer)
}

/**
 * Calls CoreElement.fromWMSSublayer on each read; nothing is stored.
 */
internal val WmsSublayer.coreElementForWmsSublayer: CoreElement
    get() = CoreElement.fromWMSSublayer(coreWmsSublayer)
