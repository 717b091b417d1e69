/*
 * Wraps a core WMTS tile matrix set for public code and turns it back into a CoreElement when
 * needed.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreWMTSTileMatrixSet
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A tile matrix set of a WMTS service.
 */
public class WmtsTileMatrixSet internal constructor(internal val coreWmtsTileMatrixSet: CoreWMTSTileMatrixSet) {

    internal object Factory : WrappingFactory<CoreWMTSTileMatrixSet, WmtsTileMatrixSet>(::WmtsTileMatrixSet)
}

/**
 * Calls CoreElement.fromWMTSTileMatrixSet on each read; nothing is stored.
 */
internal val WmtsTileMatrixSet.coreElementForWmtsTileMatrixSet: CoreElement
    get() = CoreElement.fromWMTSTileMatrixSet(coreWmtsTileMatrixSet)
