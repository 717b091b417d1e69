package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreCompositeSymbol
import com.sytenix.internal.jni.CorePictureMarkerSymbol
import com.sytenix.internal.jni.CoreSimpleFillSymbol
import com.sytenix.internal.jni.CoreSimpleLineSymbol
import com.sytenix.internal.jni.CoreSimpleMarkerSymbol
import com.sytenix.internal.jni.CoreSymbol
import com.sytenix.internal.jni.CoreSymbolType
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Wraps a core symbol in the public class of its symbol type; types without a public class here
 * give null.
 */
internal open class SymbolFactory : ArcGISFactory<CoreSymbol, Symbol>() {
    override fun convertToPublic(coreObject: CoreSymbol?): Symbol? =
        when (coreObject?.objectType) {
            CoreSymbolType.SIMPLELINESYMBOL -> SimpleLineSymbol.Factory.convertToPublic(coreObject as CoreSimpleLineSymbol)
            CoreSymbolType.SIMPLEMARKERSYMBOL -> SimpleMarkerSymbol.Factory.convertToPublic(coreObject as CoreSimpleMarkerSymbol)
            CoreSymbolType.SIMPLEFILLSYMBOL -> SimpleFillSymbol.Factory.convertToPublic(coreObject as CoreSimpleFillSymbol)
            CoreSymbolType.PICTUREMARKERSYMBOL -> PictureMarkerSymbol.Factory.convertToPublic(coreObject as CorePictureMarkerSymbol)
            CoreSymbolType.COMPOSITESYMBOL -> CompositeSymbol.Factory.convertToPublic(coreObject as CoreCompositeSymbol)
            else -> null
        }
}
