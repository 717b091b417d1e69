/*
 * Wraps a core material fill layer for mesh symbols, reading and writing its color and color mix
 * mode straight through the core object and caching only the edges wrapper. The public constructor
 * builds a new core layer, while Factory wraps existing or cloned core objects.
 */
package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.jni.CoreMaterialFillSymbolLayer
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A fill symbol layer with a color material. This type of symbol layer is only used by
 * multilayer mesh symbols. It can use color information stored with the mesh data to
 * create color variations or use a single base color to fill the mesh symbol.
 *
 * - [MultilayerMeshSymbol]
 */
public class MaterialFillSymbolLayer internal constructor(
    internal val coreMaterialFillSymbolLayer: CoreMaterialFillSymbolLayer
) : FillSymbolLayer(coreMaterialFillSymbolLayer) {

    /**
     * Creates a layer whose core object starts with the given color, or with white when none is
     * passed.
     */
    public constructor(
        color: Color = Color.white
    ) : this(CoreMaterialFillSymbolLayer(color.coreColor))

    /**
     * Wraps a core object with the internal constructor, and clone depends on it to return a
     * MaterialFillSymbolLayer.
     */
    internal object Factory : WrappingFactory<CoreMaterialFillSymbolLayer, MaterialFillSymbolLayer>(::MaterialFillSymbolLayer)

    /**
     * The color to be used by the symbol layer to multiply color information at write
     * that is stored with the mesh data or to fill the area if the data does not provide color information.
     */
    public var color: Color
        get() = Color.Factory.convertToPublic(coreMaterialFillSymbolLayer.color)!!
        set(value) {
            coreMaterialFillSymbolLayer.color = value.coreColor
        }

    /**
     * Defines how the two color components (the symbol layer's color and the color information
     * that is stored with the mesh data) will be blended to get a final color.
     */
    public var colorMixMode: ColorMixMode
        get() = ColorMixMode.Factory.convertToPublic(coreMaterialFillSymbolLayer.colorMixMode)
        set(value) {
            coreMaterialFillSymbolLayer.colorMixMode = value.coreColorMixMode
        }

    /**
     * Holds the edges wrapper once it has been read or set, and null means either not yet resolved
     * or no edges.
     */
    private var _edges: SymbolLayerEdges3D? = null
    /**
     * The edges definition that will be used to draw a mesh's edges.
     */
    public var edges: SymbolLayerEdges3D?
        get() {
            // While the core object reports no edges the cache stays null, so each read asks the
            // core object again.
            if (_edges == null) {
                _edges = SymbolLayerEdges3D.Factory.convertToPublic(coreMaterialFillSymbolLayer.edges)
            }
            return _edges
        }
        set(value) {
            _edges = value
            // Setting null clears both the cache and the core object's edges.
            coreMaterialFillSymbolLayer.edges = value?.coreSymbolLayerEdges3D
        }

    /**
     * Creates a clone of this [MaterialFillSymbolLayer].
     * The clone will have the same [color] and [colorMixMode] as the
     * original.
     */
    override fun clone(): MaterialFillSymbolLayer = Factory.convertToPublic(
        coreMaterialFillSymbolLayer.clone() as CoreMaterialFillSymbolLayer
    )!!
}
