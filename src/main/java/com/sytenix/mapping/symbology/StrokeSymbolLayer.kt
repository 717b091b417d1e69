/*
 * Serves as the sealed base for stroke layers, whose getters read and whose setters write the
 * wrapped core stroke layer. Cap style and 3D line style pass through their Factory objects on
 * reads and through their stored core values on writes. Subclasses pass their own core object up,
 * so one core object backs both these properties and the subclass ones.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreStrokeSymbolLayer

/**
 * Defines the abstract base class for stroke symbol layers.
 *
 */
public sealed class StrokeSymbolLayer constructor(
    internal val coreStrokeSymbolLayer: CoreStrokeSymbolLayer
) : SymbolLayer(coreStrokeSymbolLayer) {
    /**
     * Creates a copy of the stroke symbol layer.
     */
    override fun clone(): StrokeSymbolLayer =
        Factory.convertToPublic(coreStrokeSymbolLayer.clone() as CoreStrokeSymbolLayer)!!

    /**
     * Is a property that allows the user to define the shape of the ends of lines. The possible values are defined by
     * the enumeration StrokeSymbolLayerCapStyle. A StrokeSymbolLayerCapStyle can be one of the following:
     * StrokeSymbolLayerCapStyle.Butt
     * StrokeSymbolLayerCapStyle.Round
     * StrokeSymbolLayerCapStyle.Square
     */
    public var capStyle: StrokeSymbolLayerCapStyle
        get() = StrokeSymbolLayerCapStyle.Factory.convertToPublic(coreStrokeSymbolLayer.capStyle)
        set(value) { coreStrokeSymbolLayer.capStyle = value.coreStrokeSymbolLayerCapStyle }

    /**
     * Determines the way lines are displayed in 3D. The possible values it can take are
     * defined by the StrokeSymbolLayerLineStyle3D enumeration.
     */
    public var lineStyle3D: StrokeSymbolLayerLineStyle3D
        get() = StrokeSymbolLayerLineStyle3D.Factory.convertToPublic(coreStrokeSymbolLayer.lineStyle3D)
        set(value) { coreStrokeSymbolLayer.lineStyle3D = value.coreStrokeSymbolLayerLineStyle3D }

    /**
     * The thickness of a stroke line.
     */
    public var width: Double
        get() = coreStrokeSymbolLayer.width
        set(value) { coreStrokeSymbolLayer.width = value }

    /**
     * Dispatches on the core object type, so clone on a solid stroke layer still yields a
     * SolidStrokeSymbolLayer.
     */
    internal object Factory : StrokeSymbolLayerFactory()
}
