package com.sytenix.geotriggers

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreGraphicFenceParameters
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.view.Graphic

/**
 * The parameters defining a fence from a set of graphics.
 */
public class GraphicFenceParameters internal constructor(
    internal val coreGraphicFenceParameters: CoreGraphicFenceParameters
) : FenceParameters(coreGraphicFenceParameters) {

    /**
     * Creates a graphic fence parameters with given [graphics] and [bufferDistance].
     */
    public constructor(
        graphics: Iterable<Graphic> = mutableListOf(),
        bufferDistance: Double = 0.0
    ) : this(
        CoreGraphicFenceParameters(
            graphics.createCoreArray(CoreElementType.GRAPHIC),
            bufferDistance
        )
    )

    /**
     * Creates a graphic fence with a buffer distance.
     */
    public constructor(bufferDistance: Double) : this(
        CoreGraphicFenceParameters(bufferDistance)
    )

    /** The graphics defining the fence. */
    public val graphics: List<Graphic>
        get() {
            // The core graphics array is wrapped on first read and cached, so later reads return
            // the same list object.
            if (!::_graphics.isInitialized) {
                _graphics = convertToPublic(coreGraphicFenceParameters.graphics)
            }
            return _graphics
        }

    /**
     * Neither public constructor assigns this, so graphics passed in are read back through the
     * core array rather than from the given Iterable.
     */
    private lateinit var _graphics: MutableListImpl<Graphic>

    internal object Factory : WrappingFactory<CoreGraphicFenceParameters, GraphicFenceParameters>(::GraphicFenceParameters)
}
