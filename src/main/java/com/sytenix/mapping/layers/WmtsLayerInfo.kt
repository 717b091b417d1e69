/*
 * Wraps a core WMTS layer info for public code and turns it back into a CoreElement when needed.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreWMTSLayerInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about a layer of a WMTS service.
 */
public class WmtsLayerInfo internal constructor(internal val coreWmtsLayerInfo: CoreWMTSLayerInfo) {

    internal object Factory : WrappingFactory<CoreWMTSLayerInfo, WmtsLayerInfo>(::WmtsLayerInfo)
}

/**
 * Calls CoreElement.fromWMTSLayerInfo on each read; nothing is stored.
 */
internal val WmtsLayerInfo.coreElementForWmtsLayerInfo: CoreElement
    get() = CoreElement.fromWMTSLayerInfo(coreWmtsLayerInfo)
