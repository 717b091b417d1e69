package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolAnchor
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a symbol anchor.
 */
public class SymbolAnchor internal constructor(internal val coreSymbolAnchor: CoreSymbolAnchor) {

    /**
     * The placement mode for this anchor.
     */
    public val placementMode: SymbolAnchorPlacementMode
        get() = SymbolAnchorPlacementMode.Factory.convertToPublic(coreSymbolAnchor.placementMode)

    /**
     * The x position where the anchor point would be placed.
     */
    public val x: Double
        get() = coreSymbolAnchor.x

    /**
     * The y position where the anchor point would be placed.
     */
    public val y: Double
        get() = coreSymbolAnchor.y

    /**
     * @param x the x position where the anchor point would be placed
     * @param y the y position where the anchor point would be placed
     * @param placementMode the placement mode for this anchor
     */
    public constructor(
        x: Double,
        y: Double,
        placementMode: SymbolAnchorPlacementMode
    ): this(CoreSymbolAnchor(x, y, placementMode.coreSymbolAnchorPlacementMode))

    /**
     * Wraps an existing core anchor through the internal constructor; the public constructor
     * instead creates a new core anchor.
     */
    internal object Factory : WrappingFactory<CoreSymbolAnchor, SymbolAnchor>(::SymbolAnchor)
}
