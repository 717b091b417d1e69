package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.jni.CoreFillSymbol

/**
 * Base class of the symbols that fill polygons.
 */
public sealed class FillSymbol(internal val coreFillSymbol: CoreFillSymbol) : Symbol(coreFillSymbol) {

    /**
     * The fill color.
     */
    public var color: Color
        get() = Color.Factory.convertToPublic(coreFillSymbol.color)!!
        set(value) {
            coreFillSymbol.color = value.coreColor
        }

    /**
     * The line symbol of the outline, or null for none.
     */
    public var outline: LineSymbol?
        get() = Symbol.Factory.convertToPublic(coreFillSymbol.outline) as LineSymbol?
        set(value) {
            coreFillSymbol.outline = value?.coreLineSymbol
        }
}
