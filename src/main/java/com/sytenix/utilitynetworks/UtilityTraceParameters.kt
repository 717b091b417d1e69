/*
 * Holds the core parameters that UtilityNetwork.trace passes to the core.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The parameters of a trace, to input to [UtilityNetwork.trace].
 */
public class UtilityTraceParameters internal constructor(internal val coreUtilityTraceParameters: CoreUtilityTraceParameters) {

    /**
     * Creates parameters for a trace of the given type.
     *
     * @param traceType the type of trace to run
     */
    public constructor(traceType: UtilityTraceType) : this(CoreUtilityTraceParameters(traceType.coreUtilityTraceType))

    internal object Factory : WrappingFactory<CoreUtilityTraceParameters, UtilityTraceParameters>(::UtilityTraceParameters)
}
