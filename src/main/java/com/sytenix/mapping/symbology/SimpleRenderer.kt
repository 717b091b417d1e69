/*
 * Wraps a CoreSimpleRenderer that draws every feature with one symbol, forwarding description,
 * label and symbol to the core object, and registers publicly constructed renderers with Factory
 * in its init block.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSimpleRenderer
import com.sytenix.internal.wrapping.WrapperCachingFactory

public class SimpleRenderer(internal val coreSimpleRenderer: CoreSimpleRenderer, addToCache: Boolean) : Renderer(coreSimpleRenderer) {
    public constructor(
        symbol: Symbol? = null
    ) : this(
        coreSimpleRenderer = CoreSimpleRenderer(
            symbol?.coreSymbol
        ),
        addToCache = true
    ) {
        // Runs after the primary constructor, including the _symbol initializer, so the passed
        // symbol is kept and the first read returns that instance instead of converting the core
        // symbol.
        this._symbol = symbol
    }
    public override fun clone(): SimpleRenderer = Factory.convertToPublic(coreSimpleRenderer.clone() as CoreSimpleRenderer)!!

    public var description: String
        get() = coreSimpleRenderer.description
        set(value) { coreSimpleRenderer.description = value }

    public var label: String
        get() = coreSimpleRenderer.label
        set(value) { coreSimpleRenderer.label = value }

    private var _symbol: Symbol? = null
    /**
     * Reads reuse the stored wrapper or convert and remember the core symbol; writes update both.
     */
    public var symbol: Symbol?
        get() = _symbol ?: Symbol.Factory.convertToPublic(coreSimpleRenderer.symbol).also { _symbol = it }
        set(value) { _symbol = value; coreSimpleRenderer.symbol = value?.coreSymbol }

    init {
        if (addToCache) {
            Factory.cache(coreSimpleRenderer, this)
        }
    }

    internal object Factory : WrapperCachingFactory<CoreSimpleRenderer, SimpleRenderer>(::SimpleRenderer)
}
