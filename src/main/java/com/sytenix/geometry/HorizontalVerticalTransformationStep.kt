/*
 * Wraps one core transformation step in a public object whose constructor is internal, so wrappers
 * come from Factory; the extension property turns a step back into a CoreElement through
 * CoreElement.fromHorizontalVerticalTransformationStep.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreHorizontalVerticalTransformationStep
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * One horizontal vertical transformation step of a transformation.
 */
public class HorizontalVerticalTransformationStep internal constructor(internal val coreHorizontalVerticalTransformationStep: CoreHorizontalVerticalTransformationStep) {

    /**
     * Factory passes the internal constructor reference to WrappingFactory, which builds the
     * public wrapper from a core step.
     */
    public object Factory : WrappingFactory<CoreHorizontalVerticalTransformationStep, HorizontalVerticalTransformationStep>(::HorizontalVerticalTransformationStep)
}

/**
 * The internal [CoreElement] for this [HorizontalVerticalTransformationStep].
 */
internal val HorizontalVerticalTransformationStep.coreElementForHorizontalVerticalTransformationStep: CoreElement
    get() = CoreElement.fromHorizontalVerticalTransformationStep(coreHorizontalVerticalTransformationStep)
