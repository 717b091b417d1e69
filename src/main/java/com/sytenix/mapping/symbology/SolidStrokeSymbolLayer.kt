/*
 * Wraps a native solid stroke symbol layer, so that color, width, 3D line style and geometric
 * effects are read from and written to the core object rather than kept in Kotlin fields. The
 * public constructor converts Kotlin values, including the effects iterable turned into a core
 * vector, and builds a new core layer. The internal constructor wraps an existing core object, and
 * Factory creates instances that way. The geometric effects list is wrapped lazily on first access
 * and then reused.
 */
package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreSolidStrokeSymbolLayer
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A solid stroke symbol layer. A solid stroke has a color and a width.
 *
 * @param width The width of the stroked lines in the symbol.
 * @param color The color of the stroked lines in the symbol.
 * @param geometricEffects The list of geometric effects which apply to the stroke symbol.
 * @param lineStyle3D Applies only to lines when symbolized in a scene.
 *
 */
public class SolidStrokeSymbolLayer internal constructor(
    internal val coreSolidStrokeSymbolLayer: CoreSolidStrokeSymbolLayer
) : StrokeSymbolLayer(coreSolidStrokeSymbolLayer) {
    /**
     * With no arguments this gives a black stroke in Strip style with no geometric effects. Each
     * argument is converted to its core form before the core layer is created, and later property
     * changes go to that same core object.
     */
    public constructor(
        width: Double = 5.333333492279053,
        color: Color = Color.black,
        geometricEffects: Iterable<GeometricEffect> = ArrayList(),
        lineStyle3D: StrokeSymbolLayerLineStyle3D = StrokeSymbolLayerLineStyle3D.Strip
    ) : this(
        CoreSolidStrokeSymbolLayer(
            width,
            color.coreColor,
            geometricEffects.createCoreVector(CoreElementType.GEOMETRICEFFECT),
            lineStyle3D.coreStrokeSymbolLayerLineStyle3D
        )
    )
    /**
     * Copies the core layer and wraps the copy through this class's Factory, so the copy is a new
     * wrapper over a separate core object; the cast and the non-null assertion expect the core
     * copy to be a solid stroke layer.
     */
    override fun clone(): SolidStrokeSymbolLayer =
        Factory.convertToPublic(coreSolidStrokeSymbolLayer.clone() as CoreSolidStrokeSymbolLayer)!!

    /**
     * The color of the stroked lines in the symbol.
     */
    public var color: Color
        get() = Color.Factory.convertToPublic(coreSolidStrokeSymbolLayer.color)!!
        set(value) { coreSolidStrokeSymbolLayer.color = value.coreColor }

    /**
     * Stays uninitialized until geometricEffects is first read, then holds one wrapper for the
     * life of this object.
     */
    private lateinit var _geometricEffects: MutableListImpl<GeometricEffect>

    /**
     * The list of geometric effects which apply to the stroke symbol.
     */
    public val geometricEffects: MutableList<GeometricEffect>
        get() {
            // Wrap the core vector once and reuse it afterwards.
            if (!::_geometricEffects.isInitialized) {
                _geometricEffects = coreSolidStrokeSymbolLayer.geometricEffects.convertToPublic()
            }
            // Returning the cached list means every read yields the same list object instead of a
            // fresh wrapper over the core vector.
            return _geometricEffects
        }

    /**
     * Wraps a core solid stroke layer through the internal constructor; clone uses it, and so does
     * StrokeSymbolLayerFactory when the core object type is a solid stroke layer.
     */
    internal object Factory : WrappingFactory<CoreSolidStrokeSymbolLayer, SolidStrokeSymbolLayer>(::SolidStrokeSymbolLayer)
}
