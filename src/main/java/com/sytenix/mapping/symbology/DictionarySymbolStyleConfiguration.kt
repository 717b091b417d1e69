/*
 * Wraps a core dictionary symbol style configuration for public code, and the extension below
 * turns it back into a CoreElement through CoreElement.fromDictionarySymbolStyleConfiguration.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreDictionarySymbolStyleConfiguration
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * One setting of a dictionary symbol style.
 */
public class DictionarySymbolStyleConfiguration internal constructor(internal val coreDictionarySymbolStyleConfiguration: CoreDictionarySymbolStyleConfiguration) {

    /**
     * Builds wrappers from the constructor reference, so the factory needs only the core object;
     * nothing here registers a wrapper with a cache.
     */
    internal object Factory : WrappingFactory<CoreDictionarySymbolStyleConfiguration, DictionarySymbolStyleConfiguration>(::DictionarySymbolStyleConfiguration)
}

/**
 * The internal [CoreElement] for this [DictionarySymbolStyleConfiguration].
 */
internal val DictionarySymbolStyleConfiguration.coreElementForDictionarySymbolStyleConfiguration: CoreElement
    get() = CoreElement.fromDictionarySymbolStyleConfiguration(coreDictionarySymbolStyleConfiguration)
