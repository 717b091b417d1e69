package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreUTMGrid
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A Universal Transverse Mercator (UTM) grid.
 */
public class UtmGrid internal constructor(
    @get:JvmSynthetic internal val coreUtmGrid: CoreUTMGrid
) : Grid(coreUtmGrid) {

    /**
     * Creates a default UTM grid.
     */
    public constructor() : this(CoreUTMGrid())

    /**
     * [Factory] class for [UtmGrid].
     */
    public object Factory : WrappingFactory<CoreUTMGrid, UtmGrid>(::UtmGrid)
}
