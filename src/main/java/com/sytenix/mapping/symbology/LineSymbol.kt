package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.jni.CoreLineSymbol

/**
 * Base class of the symbols that draw lines.
 */
public sealed class LineSymbol(internal val coreLineSymbol: CoreLineSymbol) : Symbol(coreLineSymbol) {

    /**
     * The line color.
     */
    public var color: Color
        get() = Color.Factory.convertToPublic(coreLineSymbol.color)!!
        set(value) {
            coreLineSymbol.color = value.coreColor
        }

    /**
     * The line width in dp.
     */
    public var width: Float
        get() = coreLineSymbol.width
        set(value) {
            coreLineSymbol.width = value
        }
}
