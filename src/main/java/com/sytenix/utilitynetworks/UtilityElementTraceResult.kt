/*
 * Specializes the trace result for element traces. It passes the native element result to
 * UtilityTraceResult's constructor and converts the native element list into public UtilityElement
 * wrappers each time elements is read.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityElementTraceResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A utility element result is a utility trace result that contains a list of utility elements.
 *
 * Subclass of [UtilityTraceResult].
 */
public class UtilityElementTraceResult internal constructor(

    internal val coreUtilityElementTraceResult: CoreUtilityElementTraceResult
) : UtilityTraceResult(coreUtilityElementTraceResult) {
    /** List of the utility elements in the trace result. */
    public val elements: List<UtilityElement>
        get() = coreUtilityElementTraceResult.elements.convertToPublic()

    /**
     * Wrappers are created only through this factory, since the constructor is internal.
     */
    public object Factory : WrappingFactory<CoreUtilityElementTraceResult, UtilityElementTraceResult>(
        ::UtilityElementTraceResult
    )
}
