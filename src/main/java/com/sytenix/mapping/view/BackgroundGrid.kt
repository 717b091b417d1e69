package com.sytenix.mapping.view

import com.sytenix.Color
import com.sytenix.internal.jni.CoreBackgroundGrid
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents the appearance properties of a grid drawn underneath the map in a [GeoView].
 *
 * The [isVisible] property determines if the grid is drawn or not. You can use the
 * [color] and [size] properties to define the grid color and size
 * in device-independent pixels. You can also customize the appearance of the grid by changing
 * the default color (black) and width (0.1) of the grid lines, denoted by [lineColor] and [lineWidth]
 * respectively.
 */
public class BackgroundGrid {

    /**
     * The internal Core Background Grid used to implement the [BackgroundGrid].
     */
    internal val coreBackgroundGrid: CoreBackgroundGrid

    /**
     * Creates a [BackgroundGrid] wrapping the given internal Core Background Grid.
     */
    constructor(coreBackgroundGrid: CoreBackgroundGrid) {
        // Keeps the given core grid itself rather than building a new one. Every getter and setter
        // below reads or writes it, so anything else holding this core grid sees the same values.
        this.coreBackgroundGrid = coreBackgroundGrid
    }

    /**
     * Creates an instance of a [BackgroundGrid] class with default values [color] as "#ffffff",
     * [lineColor] as "#000000", [lineWidth] as 0.1, and [size] as 20 (in device-independent pixels)
     *
     * @param color sets the underlying grid color to be drawn
     * @param lineColor sets the grid line color to be drawn
     * @param lineWidth sets the grid line width in device-independent pixels, to be drawn
     * @param size sets the grid cell size in device-independent pixels, to be drawn
     */
    public constructor(
        color: Color = Color.white,
        lineColor: Color = Color.black,
        lineWidth: Float = 0.1f,
        size: Float = 20f
    ){
        this.coreBackgroundGrid = CoreBackgroundGrid(
            color.coreColor,
            lineColor.coreColor,
            lineWidth,
            size
        )
    }

    /**
     * Compares the underlying grids of the [BackgroundGrid]s for equality.
     */
    override fun equals(other: Any?): Boolean =
        if (other != null && other is BackgroundGrid) {
            // Two wrappers are equal when their core grids are equal. hashCode also comes from the
            // core grid, so equal grids give equal hash codes.
            this.coreBackgroundGrid == (other.coreBackgroundGrid)
        } else {
            // Null and any object that is not a BackgroundGrid are never equal to a grid.
            false
        }

    /**
     * The underlying background grid color to be drawn. The default value is "#ffffff".
     */
    public var color: Color
        get() = Color.Factory.convertToPublic(coreBackgroundGrid.color)!!
        set(value) { coreBackgroundGrid.color = value.coreColor }

    /**
     * The grid line color to be drawn. The default value is "#000000".
     */
    public var lineColor: Color
        get() = Color.Factory.convertToPublic(coreBackgroundGrid.gridLineColor)!!
        set(value) { coreBackgroundGrid.gridLineColor = value.coreColor }

    /**
     * The grid line width in device-independent pixels to be drawn. The default value is 0.1.
     */
    public var lineWidth: Float
        get() = coreBackgroundGrid.gridLineWidth
        set(value) { coreBackgroundGrid.gridLineWidth = value }

    /**
     * The grid size in device-independent pixels to be drawn. The default value is 20.
     */
    public var size: Float
        get() = coreBackgroundGrid.gridSize
        set(value) { coreBackgroundGrid.gridSize = value }

    /**
     * A hash code value for the [BackgroundGrid].
     */
    override fun hashCode(): Int = coreBackgroundGrid.hash().toInt()

    /**
     * The visibility of the [BackgroundGrid].
     */
    public var isVisible: Boolean
        get() = coreBackgroundGrid.isVisible
        set(value) { coreBackgroundGrid.isVisible = value }

    /**
     * Wraps a core grid through the constructor that takes a CoreBackgroundGrid.
     */
    internal object Factory : WrappingFactory<CoreBackgroundGrid, BackgroundGrid>(::BackgroundGrid)
}
