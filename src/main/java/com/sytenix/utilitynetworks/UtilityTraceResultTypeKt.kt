@file:JvmName("UtilityTraceResultTypeKt")

package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreElement

/**
 * The corresponding [CoreElement] for the [UtilityTraceResultType] value.
 */
internal val UtilityTraceResultType.coreElementForUtilityTraceResultType: CoreElement
    get() = CoreElement.fromUtilityTraceResultType(coreUtilityTraceResultType)
