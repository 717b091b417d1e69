/*
 * Holds the core parameters that UtilityNetwork.trace passes to the core.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceParameters
import com.sytenix.internal.wrapping.WrappingFactory

public class UtilityTraceParameters internal constructor(internal val coreUtilityTraceParameters: CoreUtilityTraceParameters) {
    internal object Factory : WrappingFactory<CoreUtilityTraceParameters, UtilityTraceParameters>(::UtilityTraceParameters)
}
