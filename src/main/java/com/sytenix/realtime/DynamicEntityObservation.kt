package com.sytenix.realtime

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreDynamicEntityObservation
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * One observation (position and attributes at one time) of a dynamic entity.
 */
public class DynamicEntityObservation internal constructor(internal val coreDynamicEntityObservation: CoreDynamicEntityObservation) {

    internal object Factory : WrappingFactory<CoreDynamicEntityObservation, DynamicEntityObservation>(::DynamicEntityObservation)
}

/**
 * The [CoreElement] holding this DynamicEntityObservation.
 */
internal val DynamicEntityObservation.coreElementForDynamicEntityObservation: CoreElement
    get() = CoreElement.fromDynamicEntityObservation(coreDynamicEntityObservation)
