/*
 * Maps each core marker style value to one of six singleton subclasses, each holding its core
 * value, and Factory maps core values back to those singletons.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSimpleMarkerSymbolStyle

/**
 * Represents the shape of the marker geometry.
 *
 */
public sealed class SimpleMarkerSymbolStyle(internal val coreSimpleMarkerSymbolStyle: CoreSimpleMarkerSymbolStyle) {
    /**
     * Circle style.
     *
     */
    public object Circle : SimpleMarkerSymbolStyle(CoreSimpleMarkerSymbolStyle.CIRCLE)

    /**
     * Cross style.
     *
     */
    public object Cross : SimpleMarkerSymbolStyle(CoreSimpleMarkerSymbolStyle.CROSS)

    /**
     * Diamond style.
     *
     */
    public object Diamond : SimpleMarkerSymbolStyle(CoreSimpleMarkerSymbolStyle.DIAMOND)

    /**
     * Square style.
     *
     */
    public object Square : SimpleMarkerSymbolStyle(CoreSimpleMarkerSymbolStyle.SQUARE)

    /**
     * Triangle style.
     *
     */
    public object Triangle : SimpleMarkerSymbolStyle(CoreSimpleMarkerSymbolStyle.TRIANGLE)

    /**
     * X style.
     *
     */
    public object X : SimpleMarkerSymbolStyle(CoreSimpleMarkerSymbolStyle.X)

    internal object Factory {
        /**
         * Each of the six core values returns its matching object, so reads of the same style give
         * the same instance and can be compared by identity; any other core value throws
         * IllegalArgumentException, which surfaces from callers such as the style getter of
         * SimpleMarkerSymbol.
         */
        fun convertToPublic(coreSimpleMarkerSymbolStyle: CoreSimpleMarkerSymbolStyle): SimpleMarkerSymbolStyle = when(coreSimpleMarkerSymbolStyle) {
            CoreSimpleMarkerSymbolStyle.CIRCLE -> Circle
            CoreSimpleMarkerSymbolStyle.CROSS -> Cross
            CoreSimpleMarkerSymbolStyle.DIAMOND -> Diamond
            CoreSimpleMarkerSymbolStyle.SQUARE -> Square
            CoreSimpleMarkerSymbolStyle.TRIANGLE -> Triangle
            CoreSimpleMarkerSymbolStyle.X -> X
            else -> throw IllegalArgumentException("Could not convert internal CoreSimpleMarkerSymbolStyle enum value to public type.")
        }
    }
}
