package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolLayerEdges3D
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The edges drawn around a 3D symbol layer.
 */
public class SymbolLayerEdges3D internal constructor(internal val coreSymbolLayerEdges3D: CoreSymbolLayerEdges3D) {

    internal object Factory : WrappingFactory<CoreSymbolLayerEdges3D, SymbolLayerEdges3D>(::SymbolLayerEdges3D)
}
