/*
 * Wraps a CoreSimpleMarkerSymbol and exposes its style, color, size and outline as properties that
 * read and write the core object. Public construction builds the core symbol and, through the init
 * block, registers the pair with Factory. Only the outline wrapper is held in a field.
 */
package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.jni.CoreSimpleMarkerSymbol
import com.sytenix.internal.wrapping.WrapperCachingFactory

public class SimpleMarkerSymbol(internal val coreSimpleMarkerSymbol: CoreSimpleMarkerSymbol, addToCache: Boolean) : MarkerSymbol(coreSimpleMarkerSymbol) {
    /**
     * Defaults give a white circle of size 8.0, and addToCache is always true on this path.
     */
    public constructor(
        style: SimpleMarkerSymbolStyle = SimpleMarkerSymbolStyle.Circle,
        color: Color = Color.white,
        size: Float = 8.0f
    ) : this(
        coreSimpleMarkerSymbol = CoreSimpleMarkerSymbol(
            style.coreSimpleMarkerSymbolStyle,
            color.coreColor,
            size
        ),
        addToCache = true
    ) {

    }
    /**
     * Clones the core symbol and wraps the copy through Factory; the !! throws if that conversion
     * yields null.
     */
    public override fun clone(): SimpleMarkerSymbol = Factory.convertToPublic(coreSimpleMarkerSymbol.clone() as CoreSimpleMarkerSymbol)!!

    /**
     * Equality rests only on the wrapped core objects, so two wrappers around equal core symbols
     * compare equal.
     */
    public override fun equals(other: Any?): Boolean {
        return other != null &&
            other is SimpleMarkerSymbol &&
            coreSimpleMarkerSymbol == other.coreSimpleMarkerSymbol
    }

    public var color: Color
        get() = Color.Factory.convertToPublic(coreSimpleMarkerSymbol.color)!!
        set(value) { coreSimpleMarkerSymbol.color = value.coreColor }

    private var _outline: SimpleLineSymbol? = null
    /**
     * Returns the stored wrapper if present, otherwise converts the core outline and stores the
     * result; a null result leaves the field null, so the next read converts again. The setter
     * updates field and core together.
     */
    public var outline: SimpleLineSymbol?
        get() = _outline ?: SimpleLineSymbol.Factory.convertToPublic(coreSimpleMarkerSymbol.outline).also { _outline = it }
        set(value) { _outline = value; coreSimpleMarkerSymbol.outline = value?.coreSimpleLineSymbol }

    public var size: Float
        get() = coreSimpleMarkerSymbol.size
        set(value) { coreSimpleMarkerSymbol.size = value }

    public var style: SimpleMarkerSymbolStyle
        get() = SimpleMarkerSymbolStyle.Factory.convertToPublic(coreSimpleMarkerSymbol.style)
        set(value) { coreSimpleMarkerSymbol.style = value.coreSimpleMarkerSymbolStyle }

    public fun toMultilayerSymbol(): MultilayerPointSymbol = MultilayerPointSymbol.Factory.convertToPublic(coreSimpleMarkerSymbol.toMultilayerSymbol())!!

    init {
        if (addToCache) {
            Factory.cache(coreSimpleMarkerSymbol, this)
        }
    }

    internal object Factory : WrapperCachingFactory<CoreSimpleMarkerSymbol, SimpleMarkerSymbol>(::SimpleMarkerSymbol)
}
