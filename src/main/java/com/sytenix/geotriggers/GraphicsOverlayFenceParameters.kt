package com.sytenix.geotriggers

import com.sytenix.internal.jni.CoreGraphicsOverlayFenceParameters
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.view.GraphicsOverlay

/**
 * The parameters defining a fence from the graphics of a [GraphicsOverlay].
 * This class is similar to [GraphicFenceParameters] but uses a [com.sytenix.mapping.view.GraphicsOverlay]
 * to hold the defining graphics.
 */
public class GraphicsOverlayFenceParameters constructor(
    internal val coreGraphicsOverlayFenceParameters: CoreGraphicsOverlayFenceParameters
) : FenceParameters(coreGraphicsOverlayFenceParameters) {

    /**
     * @param graphicsOverlay The graphics overlay containing the fences
     * @param bufferDistance Buffer distance to apply to each graphic, defaults to zero (0).
     */
    public constructor(
        graphicsOverlay: GraphicsOverlay,
        bufferDistance: Double = 0.0
    ) : this(
        CoreGraphicsOverlayFenceParameters(
            graphicsOverlay.coreGraphicsOverlay,
            bufferDistance
        )
    ) {
        // Seeds the cache with the caller's overlay so the getter returns that same object and
        // skips conversion from the core.
        _graphicsOverlay = graphicsOverlay
    }

    /** The graphics overlay defining the fence. */
    public val graphicsOverlay: GraphicsOverlay
        get() {
            if (!::_graphicsOverlay.isInitialized) {
                // Only reached when built straight from a core object, as Factory does. The !!
                // throws NullPointerException if conversion yields null.
                _graphicsOverlay = GraphicsOverlay.Factory.convertToPublic(coreGraphicsOverlayFenceParameters.graphicsOverlay)!!
            }
            return _graphicsOverlay
        }

    private lateinit var _graphicsOverlay: GraphicsOverlay

    internal object Factory : WrappingFactory<CoreGraphicsOverlayFenceParameters, GraphicsOverlayFenceParameters>(::GraphicsOverlayFenceParameters)
}
