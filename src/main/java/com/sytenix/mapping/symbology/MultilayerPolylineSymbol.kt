/*
 * Wraps a core multilayer polyline symbol as a public MultilayerSymbol. Registration with Factory
 * happens in init, clone wraps a core copy, and Factory is given the two-argument internal
 * constructor.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreMultilayerPolylineSymbol
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A symbol for polylines built from symbol layers.
 */
public class MultilayerPolylineSymbol internal constructor(internal val coreMultilayerPolylineSymbol: CoreMultilayerPolylineSymbol, addToCache: Boolean) : MultilayerSymbol(coreMultilayerPolylineSymbol) {
    init {
        // The registration runs in init, after the core symbol is stored, so the cache gets the
        // wrapper with its core field set.
        if (addToCache) {
            Factory.cache(coreMultilayerPolylineSymbol, this)
        }
    }

    public override fun clone(): MultilayerPolylineSymbol = Factory.convertToPublic(coreMultilayerPolylineSymbol.clone() as CoreMultilayerPolylineSymbol)!!

    internal object Factory : WrapperCachingFactory<CoreMultilayerPolylineSymbol, MultilayerPolylineSymbol>(::MultilayerPolylineSymbol)
}
