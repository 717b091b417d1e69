/*
 * Picks the public wrapper class for a core stroke layer by reading the core object's type.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSolidStrokeSymbolLayer
import com.sytenix.internal.jni.CoreStrokeSymbolLayer
import com.sytenix.internal.jni.CoreSymbolLayerType
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The base factory gets StrokeSymbolLayerImpl's constructor, so super.convertToPublic wraps a
 * plain stroke layer in that generic subclass.
 */
internal open class StrokeSymbolLayerFactory :
    WrappingFactory<CoreStrokeSymbolLayer, StrokeSymbolLayer>(
        ::StrokeSymbolLayerImpl
    ) {
    override fun convertToPublic(coreObject: CoreStrokeSymbolLayer?): StrokeSymbolLayer? {
        var symbolLayer: StrokeSymbolLayer? = null
        if (coreObject != null) {
            // A null input, or an object type other than these two, leaves symbolLayer null, and
            // null is returned.
            when (coreObject.objectType) {
                CoreSymbolLayerType.SOLIDSTROKESYMBOLLAYER -> symbolLayer =
                    SolidStrokeSymbolLayer.Factory.convertToPublic(coreObject as CoreSolidStrokeSymbolLayer)!!

                CoreSymbolLayerType.STROKESYMBOLLAYER -> symbolLayer =
                    super.convertToPublic(coreObject)
                else -> {}
            }
        }
        return symbolLayer
    }
}
