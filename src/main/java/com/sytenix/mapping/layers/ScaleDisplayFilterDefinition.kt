package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreScaleDisplayFilterDefinition
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A display filter definition that picks the filter by the scale of the view.
 */
public class ScaleDisplayFilterDefinition internal constructor(
    internal val coreScaleDisplayFilterDefinition: CoreScaleDisplayFilterDefinition
) : DisplayFilterDefinition(coreScaleDisplayFilterDefinition) {

    internal object Factory : WrappingFactory<CoreScaleDisplayFilterDefinition, ScaleDisplayFilterDefinition>(
        ::ScaleDisplayFilterDefinition
    )
}
