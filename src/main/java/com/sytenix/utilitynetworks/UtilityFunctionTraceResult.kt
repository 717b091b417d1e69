package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityFunctionTraceResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A result from a utility network function trace.
 *
 * The result contains a list of utility trace function output elements.
 */
public class UtilityFunctionTraceResult internal constructor(
    internal val coreUtilityFunctionTraceResult: CoreUtilityFunctionTraceResult
) : UtilityTraceResult(coreUtilityFunctionTraceResult) {

    /**
     * Provides output elements from a utility network function trace.
     */
    public val functionOutputs: List<UtilityTraceFunctionOutput>
        get() = coreUtilityFunctionTraceResult.functionOutputs.convertToPublic()

    /**
     * Builds this wrapper from a core function trace result through the internal constructor, so
     * wrapping code can create it without public access.
     */
    internal object Factory : WrappingFactory<CoreUtilityFunctionTraceResult, UtilityFunctionTraceResult>(::UtilityFunctionTraceResult)
}
