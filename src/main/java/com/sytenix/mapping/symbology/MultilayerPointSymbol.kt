/*
 * Wraps a core multilayer point symbol as a public MultilayerSymbol. An instance built with
 * addToCache set registers itself with Factory, and clone wraps a core copy through that same
 * Factory.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreMultilayerPointSymbol
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A symbol for points built from symbol layers.
 */
public class MultilayerPointSymbol internal constructor(internal val coreMultilayerPointSymbol: CoreMultilayerPointSymbol, addToCache: Boolean) : MultilayerSymbol(coreMultilayerPointSymbol) {
    init {
        if (addToCache) {
            Factory.cache(coreMultilayerPointSymbol, this)
        }
    }

    /**
     * The cast and !! assume that the core clone is a point symbol and that Factory gives back a
     * wrapper for it.
     */
    public override fun clone(): MultilayerPointSymbol = Factory.convertToPublic(coreMultilayerPointSymbol.clone() as CoreMultilayerPointSymbol)!!

    internal object Factory : WrapperCachingFactory<CoreMultilayerPointSymbol, MultilayerPointSymbol>(::MultilayerPointSymbol)
}
