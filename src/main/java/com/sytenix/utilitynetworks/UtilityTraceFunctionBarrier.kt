/*
 * Holds a core trace function barrier, one of the function barriers of a UtilityTraversability.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreUtilityTraceFunctionBarrier
import com.sytenix.internal.wrapping.WrappingFactory

public class UtilityTraceFunctionBarrier internal constructor(internal val coreUtilityTraceFunctionBarrier: CoreUtilityTraceFunctionBarrier) {
    internal object Factory : WrappingFactory<CoreUtilityTraceFunctionBarrier, UtilityTraceFunctionBarrier>(::UtilityTraceFunctionBarrier)
}

internal val UtilityTraceFunctionBarrier.coreElementForUtilityTraceFunctionBarrier: CoreElement
    get() = CoreElement.fromUtilityTraceFunctionBarrier(coreUtilityTraceFunctionBarrier)
