/*
 * Wraps a core multilayer polygon symbol as a public MultilayerSymbol. The constructor is
 * internal, and the addToCache flag decides whether the new wrapper is registered with
 * Factory.cache under its core symbol.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreMultilayerPolygonSymbol
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A symbol for polygons built from symbol layers.
 */
public class MultilayerPolygonSymbol internal constructor(internal val coreMultilayerPolygonSymbol: CoreMultilayerPolygonSymbol, addToCache: Boolean) : MultilayerSymbol(coreMultilayerPolygonSymbol) {
    init {
        if (addToCache) {
            Factory.cache(coreMultilayerPolygonSymbol, this)
        }
    }

    /**
     * Clones on the core side first, then wraps the copy. The cast and !! expect a polygon symbol
     * and a non-null wrapper.
     */
    public override fun clone(): MultilayerPolygonSymbol = Factory.convertToPublic(coreMultilayerPolygonSymbol.clone() as CoreMultilayerPolygonSymbol)!!

    internal object Factory : WrapperCachingFactory<CoreMultilayerPolygonSymbol, MultilayerPolygonSymbol>(::MultilayerPolygonSymbol)
}
