/*
 * Wraps a core WMS layer info for public code and turns it back into a CoreElement when needed.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreWMSLayerInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about a layer of a WMS service.
 */
public class WmsLayerInfo internal constructor(internal val coreWmsLayerInfo: CoreWMSLayerInfo) {

    internal object Factory : WrappingFactory<CoreWMSLayerInfo, WmsLayerInfo>(::WmsLayerInfo)
}

/**
 * Calls CoreElement.fromWMSLayerInfo on each read.
 */
internal val WmsLayerInfo.coreElementForWmsLayerInfo: CoreElement
    get() = CoreElement.fromWMSLayerInfo(coreWmsLayerInfo)
