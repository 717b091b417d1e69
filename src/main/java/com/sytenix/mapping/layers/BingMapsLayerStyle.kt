/*
 * Maps each public Bing Maps style to a fixed core style value and back. Each style object holds
 * its core value, and Factory.convertToPublic reverses that mapping for the three known values and
 * throws for any other.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreBingMapsLayerStyle

/**
 * A style for a Bing Maps layer.
 *
 * @see [BingMapsLayer]
 */
public sealed class BingMapsLayerStyle(internal val coreBingMapsLayerStyle: CoreBingMapsLayerStyle) {
    /**
     * Aerial imagery.
     */
    public object Aerial : BingMapsLayerStyle(CoreBingMapsLayerStyle.AERIAL)

    /**
     * Aerial imagery with labels.
     */
    public object Hybrid : BingMapsLayerStyle(CoreBingMapsLayerStyle.HYBRID)

    /**
     * Road map.
     */
    public object Road : BingMapsLayerStyle(CoreBingMapsLayerStyle.ROAD)

    internal object Factory {
        /**
         * Returns the shared singleton rather than a new object, so styles compare by identity;
         * for example, a core HYBRID value always yields Hybrid.
         */
        fun convertToPublic(coreBingMapsLayerStyle: CoreBingMapsLayerStyle): BingMapsLayerStyle =
            when (coreBingMapsLayerStyle) {
                CoreBingMapsLayerStyle.AERIAL -> Aerial
                CoreBingMapsLayerStyle.HYBRID -> Hybrid
                CoreBingMapsLayerStyle.ROAD -> Road
                CoreBingMapsLayerStyle.UNKNOWN -> throw IllegalArgumentException("Could not convert internal BingMapsLayerStyle value to public type.")
                else -> throw IllegalArgumentException("Could not convert internal CoreBingMapsLayerStyle enum value to public type.")
            }
    }
}
