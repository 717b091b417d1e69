/*
 * Maps three cap styles one-to-one onto core enum values. Each public value is a singleton that
 * carries its core counterpart for setters, and Factory maps core values back to those singletons
 * for getters.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreStrokeSymbolLayerCapStyle

/**
 * Provides the shape of the ends of lines. Used by the [StrokeSymbolLayer.capStyle] property
 * to get or set the cap style.
 *
 */
public sealed class StrokeSymbolLayerCapStyle(
    internal val coreStrokeSymbolLayerCapStyle: CoreStrokeSymbolLayerCapStyle
) {
    /**
     * Line ends will be truncated without a cap.
     */
    public object Butt : StrokeSymbolLayerCapStyle(CoreStrokeSymbolLayerCapStyle.BUTT)

    /**
     * Line ends will be rounded.
     */
    public object Round : StrokeSymbolLayerCapStyle(CoreStrokeSymbolLayerCapStyle.ROUND)

    /**
     * Line ends will be truncated with a square cap.
     */
    public object Square : StrokeSymbolLayerCapStyle(CoreStrokeSymbolLayerCapStyle.SQUARE)

    internal object Factory {
        /**
         * Always returns one of the three singletons, so comparisons by identity hold. Any core
         * value other than BUTT, ROUND or SQUARE throws IllegalArgumentException instead of giving
         * null.
         */
        fun convertToPublic(coreStrokeSymbolLayerCapStyle: CoreStrokeSymbolLayerCapStyle): StrokeSymbolLayerCapStyle =
            when (coreStrokeSymbolLayerCapStyle) {
                CoreStrokeSymbolLayerCapStyle.BUTT -> Butt
                CoreStrokeSymbolLayerCapStyle.ROUND -> Round
                CoreStrokeSymbolLayerCapStyle.SQUARE -> Square
                else -> throw IllegalArgumentException(
                    "Could not convert internal CoreStrokeSymbolLayerCapStyle enum value to public type."
                )
            }
    }
}
