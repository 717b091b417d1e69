/*
 * Holds a core propagator; it goes into core collections through its core element.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreUtilityPropagator
import com.sytenix.internal.wrapping.WrappingFactory

public class UtilityPropagator internal constructor(internal val coreUtilityPropagator: CoreUtilityPropagator) {
    internal object Factory : WrappingFactory<CoreUtilityPropagator, UtilityPropagator>(::UtilityPropagator)
}

internal val UtilityPropagator.coreElementForUtilityPropagator: CoreElement
    get() = CoreElement.fromUtilityPropagator(coreUtilityPropagator)
