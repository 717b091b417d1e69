package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolLayerType

/**
 * Defines symbol layer types.
 */
public sealed class SymbolLayerType(
    internal val coreSymbolLayerType: CoreSymbolLayerType
) {
    /**
     * Maps each core enum value to its singleton, so every public type is exactly one object and
     * identity comparison works; each object keeps its core value for the reverse direction.
     */
    internal object Factory {
        public fun convertToPublic(coreSymbolLayerType: CoreSymbolLayerType): SymbolLayerType =
            when (coreSymbolLayerType) {
                // The base types (symbol, marker, stroke, fill layer) have their own core values,
                // so a layer reporting a base type maps to the base object, never to a subtype.
                CoreSymbolLayerType.SYMBOLLAYER -> SymbolLayer
                CoreSymbolLayerType.MARKERSYMBOLLAYER -> MarkerSymbolLayer
                CoreSymbolLayerType.VECTORMARKERSYMBOLLAYER -> VectorMarkerSymbolLayer
                CoreSymbolLayerType.STROKESYMBOLLAYER -> StrokeSymbolLayer
                CoreSymbolLayerType.SOLIDSTROKESYMBOLLAYER -> SolidStrokeSymbolLayer
                CoreSymbolLayerType.PICTUREMARKERSYMBOLLAYER -> PictureMarkerSymbolLayer
                CoreSymbolLayerType.FILLSYMBOLLAYER -> FillSymbolLayer
                CoreSymbolLayerType.SOLIDFILLSYMBOLLAYER -> SolidFillSymbolLayer
                CoreSymbolLayerType.PICTUREFILLSYMBOLLAYER -> PictureFillSymbolLayer
                CoreSymbolLayerType.HATCHFILLSYMBOLLAYER -> HatchFillSymbolLayer
                CoreSymbolLayerType.MATERIALFILLSYMBOLLAYER -> MaterialFillSymbolLayer
                // A core UNKNOWN value becomes the public Unknown object rather than an error.
                // Only core values with no branch here reach the else and throw
                // IllegalArgumentException, so a new core value needs a matching object and branch
                // to avoid that exception.
                CoreSymbolLayerType.UNKNOWN -> Unknown
                else -> throw IllegalArgumentException("Could not convert internal CoreSymbolLayerType enum value to public type.")
            }
    }

    /** An unknown symbol layer type. */
    public object Unknown : SymbolLayerType(CoreSymbolLayerType.UNKNOWN)

    /** The base class for all symbol layer types. */
    public object SymbolLayer : SymbolLayerType(CoreSymbolLayerType.SYMBOLLAYER)

    /**
     * The base marker symbol layer type which can contain one or more decorations.
     * A decoration is a shape which can be drawn on top of a marker's path.
     *
     * One example of a decorated marker is a car with wheels.
     */
    public object MarkerSymbolLayer : SymbolLayerType(CoreSymbolLayerType.MARKERSYMBOLLAYER)

    /**
     * A subclass of [MarkerSymbolLayer] type with a vector path.
     * This type may contain one or more 2D geometries with specified geometric shapes.
     */
    public object VectorMarkerSymbolLayer : SymbolLayerType(CoreSymbolLayerType.VECTORMARKERSYMBOLLAYER)

    /**
     * The stroke symbol layer type is the base class for all stroke types.
     * Any class that inherits from this class can be used as the stroke for a [LineSymbol] or a [SimpleFillSymbol].
     */
    public object StrokeSymbolLayer : SymbolLayerType(CoreSymbolLayerType.STROKESYMBOLLAYER)

    /**
     * The solid stroke symbol layer type draws a solid line along a plane path.
     * It is the layer type engaged in the creation of LineSymbol and SimpleFillSymbol geometries.
     */
    public object SolidStrokeSymbolLayer : SymbolLayerType(CoreSymbolLayerType.SOLIDSTROKESYMBOLLAYER)

    /**
     * The picture marker symbol layer type represents a point with a picture loaded from a file
     * or image. Picture content and height are specified when the symbol layer is created.
     */
    public object PictureMarkerSymbolLayer : SymbolLayerType(CoreSymbolLayerType.PICTUREMARKERSYMBOLLAYER)

    /**
     * The fill symbol layer type is base class for all fill symbol layer types. Any class that
     * inherits from this class can be used as the fill type for a [SimpleFillSymbol] or any
     * [MultilayerPolygonSymbol].
     */
    public object FillSymbolLayer : SymbolLayerType(CoreSymbolLayerType.FILLSYMBOLLAYER)

    /**
     * The solid fill symbol layer type fills a polygon with a color at 100% opacity. It is the
     * only pre-existing parent type for a [MultilayerPolygonSymbol].
     */
    public object SolidFillSymbolLayer : SymbolLayerType(CoreSymbolLayerType.SOLIDFILLSYMBOLLAYER)

    /**
     * The picture fill symbol layer type fills a polygon with a picture that is loaded from a file
     * or image. Picture contents, offsets, rotation, and scale must be specified when the symbol
     * layer is created.
     */
    public object PictureFillSymbolLayer : SymbolLayerType(CoreSymbolLayerType.PICTUREFILLSYMBOLLAYER)

    /**
     * The hatch fill symbol layer type draws a line at given angle and separation in a polygon.
     * Line fill color is specified when the symbol layer is created.
     */
    public object HatchFillSymbolLayer : SymbolLayerType(CoreSymbolLayerType.HATCHFILLSYMBOLLAYER)

    /**
     * The material fill symbol layer type fills the inside of a polygon grid with a red-green-blue
     * (RGB) color defined by a vector of three or four integers.
     */
    public object MaterialFillSymbolLayer : SymbolLayerType(CoreSymbolLayerType.MATERIALFILLSYMBOLLAYER)
}
