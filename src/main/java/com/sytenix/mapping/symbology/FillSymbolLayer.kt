/*
 * Maps core fill symbol layers to public wrappers. Factory takes the core object's class and
 * returns the solid, picture or material wrapper for it, so callers that hold only the sealed
 * FillSymbolLayer type still get the concrete kind.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreFillSymbolLayer
import com.sytenix.internal.jni.CoreMaterialFillSymbolLayer
import com.sytenix.internal.jni.CorePictureFillSymbolLayer
import com.sytenix.internal.jni.CoreSolidFillSymbolLayer
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Base class of the symbol layers that fill polygons.
 */
public sealed class FillSymbolLayer(internal val coreFillSymbolLayer: CoreFillSymbolLayer) : SymbolLayer(coreFillSymbolLayer) {

    internal object Factory : ArcGISFactory<CoreFillSymbolLayer, FillSymbolLayer>() {
        /**
         * Checks the core object's class in turn and passes it to that subclass's own factory.
         * Null input gives null, and so does any other core fill layer class, through else.
         */
        override fun convertToPublic(coreObject: CoreFillSymbolLayer?): FillSymbolLayer? =
            when (coreObject) {
                is CoreSolidFillSymbolLayer -> SolidFillSymbolLayer.Factory.convertToPublic(coreObject)
                is CorePictureFillSymbolLayer -> PictureFillSymbolLayer.Factory.convertToPublic(coreObject)
                is CoreMaterialFillSymbolLayer -> MaterialFillSymbolLayer.Factory.convertToPublic(coreObject)
                else -> null
            }
    }
}
