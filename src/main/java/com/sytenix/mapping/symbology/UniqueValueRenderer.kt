/*
 * Wraps a core unique value renderer as a public Renderer. The internal constructor decides,
 * through addToCache, whether the wrapper registers itself with Factory, and clone wraps a core
 * copy.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreUniqueValueRenderer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A renderer that gives each distinct attribute value its own symbol.
 */
public class UniqueValueRenderer internal constructor(internal val coreUniqueValueRenderer: CoreUniqueValueRenderer, addToCache: Boolean) : Renderer(coreUniqueValueRenderer) {
    init {
        if (addToCache) {
            Factory.cache(coreUniqueValueRenderer, this)
        }
    }

    /**
     * The cast and !! expect the core clone to be a unique value renderer and Factory to give a
     * wrapper for it.
     */
    public override fun clone(): UniqueValueRenderer = Factory.convertToPublic(coreUniqueValueRenderer.clone() as CoreUniqueValueRenderer)!!

    internal object Factory : WrapperCachingFactory<CoreUniqueValueRenderer, UniqueValueRenderer>(::UniqueValueRenderer)
}
