/*
 * Holds a core trace function; it goes into core collections through its core element.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreUtilityTraceFunction
import com.sytenix.internal.wrapping.WrappingFactory

public class UtilityTraceFunction internal constructor(internal val coreUtilityTraceFunction: CoreUtilityTraceFunction) {
    internal object Factory : WrappingFactory<CoreUtilityTraceFunction, UtilityTraceFunction>(::UtilityTraceFunction)
}

internal val UtilityTraceFunction.coreElementForUtilityTraceFunction: CoreElement
    get() = CoreElement.fromUtilityTraceFunction(coreUtilityTraceFunction)
