package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreFillSymbolLayer
import com.sytenix.internal.jni.CoreMarkerSymbolLayer
import com.sytenix.internal.jni.CoreStrokeSymbolLayer
import com.sytenix.internal.jni.CoreSymbolLayer
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * One layer of a multilayer symbol.
 */
public sealed class SymbolLayer(internal val coreSymbolLayer: CoreSymbolLayer) {

    public abstract fun clone(): SymbolLayer

    /**
     * Wraps a core symbol layer in the public class of its kind: marker, stroke or fill.
     */
    internal object Factory : ArcGISFactory<CoreSymbolLayer, SymbolLayer>() {
        override fun convertToPublic(coreObject: CoreSymbolLayer?): SymbolLayer? =
            when (coreObject) {
                is CoreMarkerSymbolLayer -> MarkerSymbolLayer.Factory.convertToPublic(coreObject)
                is CoreStrokeSymbolLayer -> StrokeSymbolLayer.Factory.convertToPublic(coreObject)
                is CoreFillSymbolLayer -> FillSymbolLayer.Factory.convertToPublic(coreObject)
                else -> null
            }
    }
}

/**
 * The internal [CoreElement] for this [SymbolLayer].
 */
internal val SymbolLayer.coreElementForSymbolLayer: CoreElement
    get() = CoreElement.fromSymbolLayer(coreSymbolLayer)
