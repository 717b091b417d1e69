package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreTileKey
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A unique key that identifies a tile in a map server LOD pyramid.
 *
 * The location of a tile on the map server is determined by the level, column and row of the tile.
 */
public class TileKey(internal val coreTileKey: CoreTileKey) {

    /**
     * Creates a tile key with the specified level, column and row.
     *
     * @param level The level of the tile.
     * @param column The column of the tile.
     * @param row The row of the tile.
     */
    public constructor(level: Int, column: Int, row: Int) : this(CoreTileKey(level, column, row))

    /**
     * The column of the tile in the LOD pyramid level.
     */
    public val column: Int
        get() = coreTileKey.column

    /**
     * The LOD pyramid level of the tile.
     */
    public val level: Int
        get() = coreTileKey.level

    /**
     * The row of the tile in the LOD pyramid level.
     */
    public val row: Int
        get() = coreTileKey.row

    /**
     * Equality is decided only by the wrapped core keys, never by wrapper identity, so two
     * wrappers around equal core keys are equal.
     */
    override fun equals(other: Any?): Boolean = if (other != null && other is TileKey) {
        this.coreTileKey == other.coreTileKey
    } else {
        false
    }

    /**
     * Derived from the same core key as equals, which keeps equal keys hashing alike. If hash()
     * returns a wider type, toInt() keeps only its low 32 bits.
     */
    override fun hashCode(): Int = coreTileKey.hash().toInt()

    internal object Factory : WrappingFactory<CoreTileKey, TileKey>(::TileKey)
}
