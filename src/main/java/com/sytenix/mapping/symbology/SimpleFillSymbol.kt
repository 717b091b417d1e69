/*
 * Wraps a core simple fill symbol. The convenience constructor builds a new core symbol and always
 * registers the wrapper, while the primary one wraps an existing core symbol and registers it only
 * when asked. style converts on each read.
 */
package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.jni.CoreSimpleFillSymbol
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Fills polygons with a color and one of the [SimpleFillSymbolStyle] patterns.
 */
public class SimpleFillSymbol(
    internal val coreSimpleFillSymbol: CoreSimpleFillSymbol,
    addToCache: Boolean
) : FillSymbol(coreSimpleFillSymbol) {

    init {
        if (addToCache) Factory.cache(coreSimpleFillSymbol, this)
    }

    /**
     * With no arguments this gives a solid black fill with no outline. Only the outline's core
     * line symbol is passed on.
     */
    public constructor(
        style: SimpleFillSymbolStyle = SimpleFillSymbolStyle.Solid,
        color: Color = Color.black,
        outline: LineSymbol? = null
    ) : this(CoreSimpleFillSymbol(style.coreSimpleFillSymbolStyle, color.coreColor, outline?.coreLineSymbol), true)

    /**
     * The fill pattern.
     */
    public var style: SimpleFillSymbolStyle
        get() = SimpleFillSymbolStyle.Factory.convertToPublic(coreSimpleFillSymbol.style)
        set(value) {
            coreSimpleFillSymbol.style = value.coreSimpleFillSymbolStyle
        }

    /**
     * The cast and !! assume the core clone is a simple fill symbol and that Factory returns a
     * wrapper for it.
     */
    override fun clone(): SimpleFillSymbol = Factory.convertToPublic(coreSimpleFillSymbol.clone() as CoreSimpleFillSymbol)!!

    public object Factory : WrapperCachingFactory<CoreSimpleFillSymbol, SimpleFillSymbol>(::SimpleFillSymbol)
}
