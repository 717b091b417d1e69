package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolType

/**
 * The type of symbol.
 */
public sealed class SymbolType(
    /**
     * The internal [CoreSymbolType] from which this object was created.
     */
    internal val coreSymbolType: CoreSymbolType
) {

    /**
     * The type of the symbol is unknown.
     */
    public object Unknown : SymbolType(CoreSymbolType.UNKNOWN)

    /**
     * The symbol is an unsupported symbol.
     */
    public object UnsupportedSymbol : SymbolType(CoreSymbolType.UNSUPPORTEDSYMBOL)

    /**
     * The symbol is a [CompositeSymbol].
     */
    public object CompositeSymbol : SymbolType(CoreSymbolType.COMPOSITESYMBOL)

    /**
     * The symbol is a [SimpleFillSymbol].
     */
    public object SimpleFillSymbol : SymbolType(CoreSymbolType.SIMPLEFILLSYMBOL)

    /**
     * The symbol is a [PictureFillSymbol].
     */
    public object PictureFillSymbol : SymbolType(CoreSymbolType.PICTUREFILLSYMBOL)

    /**
     * The symbol is a [SimpleLineSymbol].
     */
    public object SimpleLineSymbol : SymbolType(CoreSymbolType.SIMPLELINESYMBOL)

    /**
     * The symbol is a [SimpleMarkerSymbol].
     */
    public object SimpleMarkerSymbol : SymbolType(CoreSymbolType.SIMPLEMARKERSYMBOL)

    /**
     * The symbol is a [TextSymbol].
     */
    public object TextSymbol : SymbolType(CoreSymbolType.TEXTSYMBOL)

    /**
     * The symbol is a [PictureMarkerSymbol].
     */
    public object PictureMarkerSymbol : SymbolType(CoreSymbolType.PICTUREMARKERSYMBOL)

    /**
     * The symbol is a [SimpleMarkerSceneSymbol].
     */
    public object SimpleMarkerSceneSymbol : SymbolType(CoreSymbolType.SIMPLEMARKERSCENESYMBOL)

    /**
     * The symbol is a [ModelSceneSymbol].
     */
    public object ModelSceneSymbol : SymbolType(CoreSymbolType.MODELSCENESYMBOL)

    /**
     * The symbol is a [DistanceCompositeSceneSymbol].
     */
    public object DistanceCompositeSceneSymbol :
        SymbolType(CoreSymbolType.DISTANCECOMPOSITESCENESYMBOL)

    /**
     * The symbol is a [MultilayerPolylineSymbol].
     */
    public object MultilayerPolylineSymbol : SymbolType(CoreSymbolType.MULTILAYERPOLYLINESYMBOL)

    /**
     * The symbol is a [MultilayerPolygonSymbol].
     */
    public object MultilayerPolygonSymbol : SymbolType(CoreSymbolType.MULTILAYERPOLYGONSYMBOL)

    /**
     * The symbol is a [MultilayerPointSymbol].
     */
    public object MultilayerPointSymbol : SymbolType(CoreSymbolType.MULTILAYERPOINTSYMBOL)

    /**
     * The symbol is a [MultilayerMeshSymbol].
     */
    public object MultilayerMeshSymbol : SymbolType(CoreSymbolType.MULTILAYERMESHSYMBOL)

    /** Factory to create public [SymbolType] instance. */
    public object Factory {

        /**
         * Maps each core value to its public singleton, so callers can compare results with `==`
         * or `is`. Any core value not listed below reaches the else branch and throws
         * IllegalArgumentException rather than falling back to Unknown.
         */
        public fun convertToPublic(coreSymbolType: CoreSymbolType): SymbolType {
            return when (coreSymbolType) {
                CoreSymbolType.SIMPLELINESYMBOL -> SimpleLineSymbol
                CoreSymbolType.PICTUREMARKERSYMBOL -> PictureMarkerSymbol
                CoreSymbolType.TEXTSYMBOL -> TextSymbol
                CoreSymbolType.SIMPLEMARKERSYMBOL -> SimpleMarkerSymbol
                CoreSymbolType.SIMPLEFILLSYMBOL -> SimpleFillSymbol
                CoreSymbolType.PICTUREFILLSYMBOL -> PictureFillSymbol
                CoreSymbolType.COMPOSITESYMBOL -> CompositeSymbol
                // Unsupported symbols still convert to a public type, so reading the type of such
                // a symbol does not throw.
                CoreSymbolType.UNSUPPORTEDSYMBOL -> UnsupportedSymbol
                CoreSymbolType.SIMPLEMARKERSCENESYMBOL -> SimpleMarkerSceneSymbol
                CoreSymbolType.MODELSCENESYMBOL -> ModelSceneSymbol
                CoreSymbolType.DISTANCECOMPOSITESCENESYMBOL -> DistanceCompositeSceneSymbol
                // UNKNOWN is a listed core value and maps to the Unknown object. Only values
                // missing from this list throw.
                CoreSymbolType.UNKNOWN -> Unknown
                CoreSymbolType.MULTILAYERPOLYLINESYMBOL -> MultilayerPolylineSymbol
                CoreSymbolType.MULTILAYERPOLYGONSYMBOL -> MultilayerPolygonSymbol
                CoreSymbolType.MULTILAYERPOINTSYMBOL -> MultilayerPointSymbol
                // When a new public object is added, its mapping must also be added here.
                // Otherwise its core value falls to the else branch and throws.
                CoreSymbolType.MULTILAYERMESHSYMBOL -> MultilayerMeshSymbol
                else -> throw IllegalArgumentException("Could not convert internal CoreSymbolType enum value to public type.")
            }
        }
    }
}
