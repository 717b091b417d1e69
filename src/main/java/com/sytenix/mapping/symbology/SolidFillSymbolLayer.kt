/*
 * Wraps a CoreSolidFillSymbolLayer whose only exposed property is its fill color, defaulting to
 * black; unlike the marker and renderer wrappers it uses a WrappingFactory and makes no cache
 * call.
 */
package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.jni.CoreSolidFillSymbolLayer
import com.sytenix.internal.wrapping.WrappingFactory

public class SolidFillSymbolLayer(internal val coreSolidFillSymbolLayer: CoreSolidFillSymbolLayer) : FillSymbolLayer(coreSolidFillSymbolLayer) {
    public constructor(
        color: Color = Color.black
    ) : this(
        coreSolidFillSymbolLayer = CoreSolidFillSymbolLayer(
            color.coreColor
        )
    ) {

    }
    public override fun clone(): SolidFillSymbolLayer = Factory.convertToPublic(coreSolidFillSymbolLayer.clone() as CoreSolidFillSymbolLayer)!!

    /**
     * Converted from the core color on every read rather than held in a field.
     */
    public var color: Color
        get() = Color.Factory.convertToPublic(coreSolidFillSymbolLayer.color)!!
        set(value) { coreSolidFillSymbolLayer.color = value.coreColor }

    internal object Factory : WrappingFactory<CoreSolidFillSymbolLayer, SolidFillSymbolLayer>(::SolidFillSymbolLayer)
}
