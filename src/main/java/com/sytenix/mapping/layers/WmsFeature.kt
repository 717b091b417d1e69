/*
 * Wraps a core WMS feature and turns it back into a CoreElement when needed.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreWMSFeature
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A feature of a WMS layer.
 */
public class WmsFeature internal constructor(internal val coreWmsFeature: CoreWMSFeature) {

    internal object Factory : WrappingFactory<CoreWMSFeature, WmsFeature>(::WmsFeature)
}

/**
 * Calls CoreElement.fromWMSFeature on each read; nothing is stored.
 */
internal val WmsFeature.coreElementForWmsFeature: CoreElement
    get() = CoreElement.fromWMSFeature(coreWmsFeature)
