/*
 * Wraps a core unsupported renderer as a public Renderer. Construction can register the wrapper
 * with Factory, and clone goes through the core object's clone.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreUnsupportedRenderer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A renderer of a kind this API does not support; it keeps its JSON.
 */
public class UnsupportedRenderer internal constructor(internal val coreUnsupportedRenderer: CoreUnsupportedRenderer, addToCache: Boolean) : Renderer(coreUnsupportedRenderer) {
    init {
        // Registration with Factory.cache happens only when the creator passes addToCache as true.
        if (addToCache) {
            Factory.cache(coreUnsupportedRenderer, this)
        }
    }

    public override fun clone(): UnsupportedRenderer = Factory.convertToPublic(coreUnsupportedRenderer.clone() as CoreUnsupportedRenderer)!!

    internal object Factory : WrapperCachingFactory<CoreUnsupportedRenderer, UnsupportedRenderer>(::UnsupportedRenderer)
}
