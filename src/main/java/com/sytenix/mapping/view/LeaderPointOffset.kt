/*
 * Works out a symbol's offset and rotation setting for a leader point. Multipart geometries, and
 * symbols that are neither marker nor composite, get defaults: a zero offset and no rotation with
 * the geo view. Otherwise the values are read from the symbol by a leaderPointOffset call for its
 * type. They are then copied into a new instance, with rotation forced on when rendering is
 * static.
 */
package com.sytenix.mapping.view

import com.sytenix.geometry.Geometry
import com.sytenix.geometry.Multipart
import com.sytenix.mapping.symbology.CompositeSymbol
import com.sytenix.mapping.symbology.MarkerSymbol
import com.sytenix.mapping.symbology.Symbol

/** Contains the offset and rotation properties of a symbol. */
public class LeaderPointOffset(
    /** The point offset as set on the symbol. */
    public var offset: DoubleXY = DoubleXY.zero,
    /** Whether the offset rotates with the geo view. */
    public var rotatesWithGeoView: Boolean = false
) {
    /**
     * The else branch returns from create itself and skips let, so a null or unsupported symbol
     * never rotates, even under static rendering. A null geometry is not Multipart, so it still
     * goes on to the symbol check.
     */
    public companion object {
        /** Fetch the symbol's offset and rotation properties. Properties are set to default values if unavailable or not applicable. */
        public fun create(geometry: Geometry?, symbol: Symbol?, isStaticRendering: Boolean): LeaderPointOffset {
            // Leader line offset is not applicable for Multipart geometries
            if (geometry is Multipart) return LeaderPointOffset()
            // Fetch symbol's offset and rotation properties if the symbol has one
            return when(symbol) {
                is MarkerSymbol -> symbol.leaderPointOffset()
                is CompositeSymbol -> symbol.leaderPointOffset()
                else -> return LeaderPointOffset()
            }.let {
                // The offset is kept as read; e.g. a false rotatesWithGeoView with
                // isStaticRendering true gives true.
                LeaderPointOffset(
                    it.offset,
                    // For static rendering, the offset always rotates with the geo view.
                    it.rotatesWithGeoView || isStaticRendering
                )
            }
        }
    }
}
