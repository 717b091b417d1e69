/*
 * Wraps the native trace result type enum as a sealed class whose three singleton objects each
 * hold their core constant. Public-to-core conversion simply reads the stored field, while
 * core-to-public conversion goes through Factory.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceResultType

/**
 * Represents the result types for a utility trace.
 */
sealed class UtilityTraceResultType private constructor(
    internal val coreUtilityTraceResultType: CoreUtilityTraceResultType
) {
    /**
     * The result will contain utility elements and aggregated geometries.
     * If utility elements are not returned in the trace result, this value will return no elements.
     */
    object Elements : UtilityTraceResultType(CoreUtilityTraceResultType.ELEMENTS)

    /**
     * The function traversal output, if any, will be returned in the result. Aggregated geometry for the
     * associated features will not be returned with the result.
     */
    object FunctionOutputs : UtilityTraceResultType(CoreUtilityTraceResultType.FUNCTIONOUTPUTS)

    /**
     * The result will contain aggregated geometries only.
     */
    object Geometry : UtilityTraceResultType(CoreUtilityTraceResultType.GEOMETRY)

    internal object Factory {
        /**
         * Maps each core constant back to its matching singleton, so a round trip returns the same
         * object. For example, Geometry.coreUtilityTraceResultType converts back to Geometry. Any
         * core value not listed here throws IllegalArgumentException rather than returning null.
         */
        fun convertToPublic(coreUtilityTraceResultType: CoreUtilityTraceResultType): UtilityTraceResultType
        {
            return when (coreUtilityTraceResultType) {
                CoreUtilityTraceResultType.ELEMENTS -> Elements
                CoreUtilityTraceResultType.FUNCTIONOUTPUTS -> FunctionOutputs
                CoreUtilityTraceResultType.GEOMETRY -> Geometry
                else -> throw IllegalArgumentException("Could not convert internal CoreUtilityTraceResultType enum value to public type.")
            }
        }
    }
}
