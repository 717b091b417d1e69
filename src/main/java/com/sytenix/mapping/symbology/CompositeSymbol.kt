package com.sytenix.mapping.symbology

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreCompositeSymbol
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Draws a collection of nested symbols.
 * A composite symbol allows you to draw a collection of symbols over the same
 * location to create a layered or composed appearance for a given geometry.
 * Composite symbols is a collection of two or more simple symbols.
 * The nested symbols in the collection can be of any symbol type.
 */
public class CompositeSymbol(
    internal val coreCompositeSymbol: CoreCompositeSymbol,
    addToCache: Boolean,
) : Symbol(coreCompositeSymbol) {

    /**
     * Registration happens only when addToCache is true. The public constructor passes true, so
     * conversions of this core symbol yield this instance.
     */
    init {
        if (addToCache) {
            Factory.cache(coreCompositeSymbol, this)
        }
    }

    /**
     * Creates a composite symbol from [symbols].
     * Returns a CompositeSymbol object with the specified symbols.
     * The symbol type for items in symbols can be Symbol class type.
     */
    public constructor(symbols: Iterable<Symbol> = mutableListOf()) : this(coreCompositeSymbol = CoreCompositeSymbol(symbols.createCoreVector(CoreElementType.SYMBOL)), addToCache = true)

    /**
     * Clones the CompositeSymbol.
     */
    public override fun clone(): CompositeSymbol = Factory.convertToPublic(coreCompositeSymbol.clone() as CoreCompositeSymbol)!!

    /**
     * Backing list for symbols. It is filled on the first read and kept for the wrapper's
     * lifetime.
     */
    private lateinit var _symbols: MutableListImpl<Symbol>

    /**
     * A list of symbols used to draw this composite symbol.
     */
    public val symbols: List<Symbol>
        get() {
            // Converting once keeps the same list instance across reads. An empty core collection
            // gives an empty list, not an error.
            if (!::_symbols.isInitialized) {
                _symbols = coreCompositeSymbol.symbols.convertToPublic()
            }
            return _symbols
        }

    /**
     * A caching factory, paired with the init block that registers new instances.
     */
    internal object Factory : WrapperCachingFactory<CoreCompositeSymbol, CompositeSymbol>(
        creator = ::CompositeSymbol
    )
}
