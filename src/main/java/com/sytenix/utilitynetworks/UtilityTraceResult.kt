/*
 * Base of the three trace result kinds. The core result is created as its subclass from the
 * result type, so the Factory picks the public subclass by the core object's class.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityElementTraceResult
import com.sytenix.internal.jni.CoreUtilityFunctionTraceResult
import com.sytenix.internal.jni.CoreUtilityGeometryTraceResult
import com.sytenix.internal.jni.CoreUtilityTraceResult
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * A result of a utility network trace.
 */
public sealed class UtilityTraceResult(internal val coreUtilityTraceResult: CoreUtilityTraceResult) {

    internal object Factory : ArcGISFactory<CoreUtilityTraceResult, UtilityTraceResult>() {
        override fun convertToPublic(coreObject: CoreUtilityTraceResult?): UtilityTraceResult? =
            when (coreObject) {
                is CoreUtilityElementTraceResult -> UtilityElementTraceResult.Factory.convertToPublic(coreObject)
                is CoreUtilityFunctionTraceResult -> UtilityFunctionTraceResult.Factory.convertToPublic(coreObject)
                is CoreUtilityGeometryTraceResult -> UtilityGeometryTraceResult.Factory.convertToPublic(coreObject)
                else -> null
            }
    }
}
