/*
 * Turns a core symbol into the public Symbol subclass for its type. It reads the core object's
 * objectType tag and hands the object to that subclass's own Factory. Twelve types are mapped, and
 * a null symbol or any other type gives null. The class is open, so a subclass can override
 * convertToPublic.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreCompositeSymbol
import com.sytenix.internal.jni.CoreModelSceneSymbol
import com.sytenix.internal.jni.CoreMultilayerPointSymbol
import com.sytenix.internal.jni.CoreMultilayerPolygonSymbol
import com.sytenix.internal.jni.CoreMultilayerPolylineSymbol
import com.sytenix.internal.jni.CorePictureFillSymbol
import com.sytenix.internal.jni.CorePictureMarkerSymbol
import com.sytenix.internal.jni.CoreSimpleFillSymbol
import com.sytenix.internal.jni.CoreSimpleLineSymbol
import com.sytenix.internal.jni.CoreSimpleMarkerSceneSymbol
import com.sytenix.internal.jni.CoreSimpleMarkerSymbol
import com.sytenix.internal.jni.CoreSymbol
import com.sytenix.internal.jni.CoreSymbolType
import com.sytenix.internal.jni.CoreTextSymbol
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Wraps a core symbol in the public class of its symbol type; types without a public class here
 * give null.
 */
internal open class SymbolFactory : ArcGISFactory<CoreSymbol, Symbol>() {
    /**
     * Dispatches on the type tag rather than on the class. For null input, coreObject?.objectType
     * is null, which matches no case and reaches else.
     */
    override fun convertToPublic(coreObject: CoreSymbol?): Symbol? =
        when (coreObject?.objectType) {
            // Each branch casts to the core class named by its tag, so it relies on objectType
            // matching the object's real class. If they differ, the cast throws
            // ClassCastException.
            CoreSymbolType.SIMPLELINESYMBOL -> SimpleLineSymbol.Factory.convertToPublic(coreObject as CoreSimpleLineSymbol)
            CoreSymbolType.SIMPLEMARKERSYMBOL -> SimpleMarkerSymbol.Factory.convertToPublic(coreObject as CoreSimpleMarkerSymbol)
            CoreSymbolType.SIMPLEFILLSYMBOL -> SimpleFillSymbol.Factory.convertToPublic(coreObject as CoreSimpleFillSymbol)
            CoreSymbolType.PICTUREMARKERSYMBOL -> PictureMarkerSymbol.Factory.convertToPublic(coreObject as CorePictureMarkerSymbol)
            CoreSymbolType.COMPOSITESYMBOL -> CompositeSymbol.Factory.convertToPublic(coreObject as CoreCompositeSymbol)
            CoreSymbolType.PICTUREFILLSYMBOL -> PictureFillSymbol.Factory.convertToPublic(coreObject as CorePictureFillSymbol)
            CoreSymbolType.TEXTSYMBOL -> TextSymbol.Factory.convertToPublic(coreObject as CoreTextSymbol)
            CoreSymbolType.SIMPLEMARKERSCENESYMBOL -> SimpleMarkerSceneSymbol.Factory.convertToPublic(coreObject as CoreSimpleMarkerSceneSymbol)
            CoreSymbolType.MODELSCENESYMBOL -> ModelSceneSymbol.Factory.convertToPublic(coreObject as CoreModelSceneSymbol)
            // The three multilayer types each map to their own wrapper class and factory. No
            // branch targets the MultilayerSymbol base itself.
            CoreSymbolType.MULTILAYERPOINTSYMBOL -> MultilayerPointSymbol.Factory.convertToPublic(coreObject as CoreMultilayerPointSymbol)
            CoreSymbolType.MULTILAYERPOLYLINESYMBOL -> MultilayerPolylineSymbol.Factory.convertToPublic(coreObject as CoreMultilayerPolylineSymbol)
            CoreSymbolType.MULTILAYERPOLYGONSYMBOL -> MultilayerPolygonSymbol.Factory.convertToPublic(coreObject as CoreMultilayerPolygonSymbol)
            else -> null
        }
}
