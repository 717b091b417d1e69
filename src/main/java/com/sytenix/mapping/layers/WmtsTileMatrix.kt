/*
 * Wraps a core WMTS tile matrix for public code and turns it back into a CoreElement when needed.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreWMTSTileMatrix
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A tile matrix of a WMTS service.
 */
public class WmtsTileMatrix internal constructor(internal val coreWmtsTileMatrix: CoreWMTSTileMatrix) {

    internal object Factory : WrappingFactory<CoreWMTSTileMatrix, WmtsTileMatrix>(::WmtsTileMatrix)
}

/**
 * Calls CoreElement.fromWMTSTileMatrix on each read; nothing is stored.
 */
internal val WmtsTileMatrix.coreElementForWmtsTileMatrix: CoreElement
    get() = CoreElement.fromWMTSTileMatrix(coreWmtsTileMatrix)
