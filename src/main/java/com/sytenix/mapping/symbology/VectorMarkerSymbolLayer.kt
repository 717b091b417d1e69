/*
 * Wraps a core vector marker symbol layer as a public MarkerSymbolLayer. Its Factory is a plain
 * WrappingFactory, and no cache registration happens here.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreVectorMarkerSymbolLayer
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A marker symbol layer drawn from vector elements.
 */
public class VectorMarkerSymbolLayer internal constructor(
    internal val coreVectorMarkerSymbolLayer: CoreVectorMarkerSymbolLayer
) : MarkerSymbolLayer(coreVectorMarkerSymbolLayer) {

    /**
     * Clones the core layer, casts the copy and wraps it through Factory. The !! assumes Factory
     * returns non-null.
     */
    override fun clone(): VectorMarkerSymbolLayer =
        Factory.convertToPublic(coreVectorMarkerSymbolLayer.clone() as CoreVectorMarkerSymbolLayer)!!

    internal object Factory : WrappingFactory<CoreVectorMarkerSymbolLayer, VectorMarkerSymbolLayer>(::VectorMarkerSymbolLayer)
}
