package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreGrid
import com.sytenix.mapping.symbology.Symbol

/**
 * An abstract base class for grids, such as the [LatitudeLongitudeGrid], [UsngGrid], [MgrsGrid],
 * and [UtmGrid].
 */
public sealed class Grid(
    internal val coreGrid: CoreGrid
) {

    /**
     * Determines if two Grid objects are equal.
     */
    override fun equals(other: Any?): Boolean =
        if (other == null || other !is Grid) {
            // Equality compares the wrapped core grids, and hashCode also comes from coreGrid, so
            // two separate wrappers over equal core grids are equal and hash alike.
            false
        } else this.coreGrid == other.coreGrid

    /**
     * The offset of the labels.
     */
    public var labelOffset: Double
        get() = coreGrid.labelOffset
        set(value) {
            coreGrid.labelOffset = value
        }

    /**
     * The Position property defines the grid label geometry location, relative to the associated symbol.
     */
    public var labelPosition: GridLabelPosition
        get() = GridLabelPosition.Factory.convertToPublic(coreGrid.labelPosition)
        set(value) {
            coreGrid.labelPosition =
                value.coreGridLabelPosition
        }

    /**
     * A Boolean value which controls whether labels are visible.
     */
    public var labelVisibility: Boolean
        get() = coreGrid.labelVisibility
        set(value) {
            coreGrid.labelVisibility = value
        }

    /**
     * The number of levels. Levels of detail define the thickness of the grid line and its style.
     */
    public val levelCount: Int
        get() = coreGrid.levelCount.toInt()

    /**
     * The symbol at the level of detail. Levels of detail define the thickness of the grid line and its style.
     *
     * @param level the level of detail
     */
    public fun getLineSymbol(level: Int): Symbol =
        Symbol.Factory.convertToPublic(coreGrid.getLineSymbol(level))!!

    /**
     * The type of Grid.
     */
    internal val objectType: GridType
        get() = GridType.Factory.convertToPublic(coreGrid.objectType)

    /**
     * The symbol used to display text at the level of detail. Levels of detail define the thickness of the grid line and its style.
     *
     * @param level the level of detail
     */
    public fun getTextSymbol(level: Int): Symbol =
        Symbol.Factory.convertToPublic(coreGrid.getTextSymbol(level))!!

    /**
     * Gets the hash value of the Grid object.
     */
    override fun hashCode(): Int =
        coreGrid.hash().toInt()

    /**
     * A Boolean value which determines whether or not the grid is visible.
     */
    public var isVisible: Boolean
        get() = coreGrid.isVisible
        set(value) {
            coreGrid.isVisible = value
        }

    /**
     * The symbol at the level of detail.
     *
     * @param level the level of detail
     */
    public fun setLineSymbol(level: Int, lineSymbol: Symbol) {
        // level is handed to the core grid as is; levelCount reports how many levels exist.
        // getLineSymbol throws NullPointerException if the core has no symbol to convert.
        coreGrid.setLineSymbol(
            level,
            lineSymbol.coreSymbol
        )
    }

    /**
     * The symbol used to display text at the level of detail.
     *
     * @param level the level of detail
     */
    public fun setTextSymbol(level: Int, textSymbol: Symbol) {
        // Same level handling as setLineSymbol; getTextSymbol likewise throws if the core returns
        // nothing to convert.
        coreGrid.setTextSymbol(
            level,
            textSymbol.coreSymbol
        )
    }

    /**
     * Inherits GridFactory's dispatch, so conversion yields the concrete grid subclass rather than
     * a plain Grid.
     */
    public object Factory : GridFactory()
}
