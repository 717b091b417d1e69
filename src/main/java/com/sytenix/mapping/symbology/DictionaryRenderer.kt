/*
 * Wraps a core dictionary renderer as a renderer; when addToCache is true, the new wrapper and its
 * core object go to Factory.cache.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreDictionaryRenderer
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A renderer that takes its symbols from a dictionary symbol style.
 */
public class DictionaryRenderer internal constructor(internal val coreDictionaryRenderer: CoreDictionaryRenderer, addToCache: Boolean) : Renderer(coreDictionaryRenderer) {
    init {
        if (addToCache) {
            Factory.cache(coreDictionaryRenderer, this)
        }
    }

    /**
     * The cast fails unless the core clone is a CoreDictionaryRenderer; !! throws on a null
     * wrapper.
     */
    public override fun clone(): DictionaryRenderer = Factory.convertToPublic(coreDictionaryRenderer.clone() as CoreDictionaryRenderer)!!

    internal object Factory : WrapperCachingFactory<CoreDictionaryRenderer, DictionaryRenderer>(::DictionaryRenderer)
}
