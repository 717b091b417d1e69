package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreLatitudeLongitudeGrid
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A grid that displays two independent sets of parallel lines of both longitude and
 * latitude.
 */
public class LatitudeLongitudeGrid internal constructor(
    internal val coreLatitudeLongitudeGrid: CoreLatitudeLongitudeGrid
) : Grid(coreLatitudeLongitudeGrid) {

    /**
     * Creates a [LatitudeLongitudeGrid] instance
     *
     * Use this constructor to create a new grid.
     */
    public constructor() : this(CoreLatitudeLongitudeGrid())

    /**
     * The format of the grid labels.
     *
     */
    public var labelFormat: LatitudeLongitudeGridLabelFormat
        get() = LatitudeLongitudeGridLabelFormat.Factory.convertToPublic(
            coreLatitudeLongitudeGrid.getLabelFormat()
        )
        set(value) {
            // Nothing is cached here. The format lives only in the core grid, and each read
            // converts it again.
            coreLatitudeLongitudeGrid.setLabelFormat(value.coreLatitudeLongitudeGridLabelFormat)
        }

    /**
     * Wraps an existing core grid rather than creating a new one.
     */
    public object Factory :
        WrappingFactory<CoreLatitudeLongitudeGrid, LatitudeLongitudeGrid>(::LatitudeLongitudeGrid)
}
