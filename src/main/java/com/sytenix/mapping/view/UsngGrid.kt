package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreUSNGGrid
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A United States National Grid (USNG) grid.
 */
public class UsngGrid internal constructor(
    @get:JvmSynthetic internal val coreUsngGrid: CoreUSNGGrid
) : Grid(coreUsngGrid) {

    /**
     * Creates a default USNG grid.
     */
    public constructor() : this(CoreUSNGGrid())

    /**
     * Unit used for labels.
     */
    public var labelUnit: UsngGridLabelUnit
        get() = UsngGridLabelUnit.Factory.convertToPublic(coreUsngGrid.labelUnit)
        set(value) {
            // The getter converts through UsngGridLabelUnit.Factory, which throws for any core
            // value other than KilometersMeters or Meters.
            coreUsngGrid.labelUnit = value.coreUsngGridLabelUnit
        }

    /**
     * [Factory] class for [UsngGrid].
     */
    public object Factory : WrappingFactory<CoreUSNGGrid, UsngGrid>(::UsngGrid)
}
