/*
 * Wraps a core WFS layer info for public code and turns it back into a CoreElement when needed.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreWFSLayerInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about a layer of a WFS service.
 */
public class WfsLayerInfo internal constructor(internal val coreWfsLayerInfo: CoreWFSLayerInfo) {

    internal object Factory : WrappingFactory<CoreWFSLayerInfo, WfsLayerInfo>(::WfsLayerInfo)
}

/**
 * Calls CoreElement.fromWFSLayerInfo on each read; nothing is stored.
 */
internal val WfsLayerInfo.coreElementForWfsLayerInfo: CoreElement
    get() = CoreElement.fromWFSLayerInfo(coreWfsLayerInfo)
