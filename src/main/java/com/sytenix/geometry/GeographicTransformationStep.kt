/*
 * Thin wrapper over one core geographic transformation step. Factory wraps core values into this
 * class, and the extension property below passes the same core step to
 * CoreElement.fromGeographicTransformationStep to get its CoreElement.
 */
package com.sytenix.geometry

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreGeographicTransformationStep
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * One geographic transformation step of a transformation.
 */
public class GeographicTransformationStep internal constructor(internal val coreGeographicTransformationStep: CoreGeographicTransformationStep) {

    public object Factory : WrappingFactory<CoreGeographicTransformationStep, GeographicTransformationStep>(::GeographicTransformationStep)
}

/**
 * The internal [CoreElement] for this [GeographicTransformationStep].
 */
internal val GeographicTransformationStep.coreElementForGeographicTransformationStep: CoreElement
    get() = CoreElement.fromGeographicTransformationStep(coreGeographicTransformationStep)
