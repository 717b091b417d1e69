package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceCondition

/**
 * The base class for all utility trace conditions.
 */
@Suppress("unused")
public sealed class UtilityTraceCondition(
    internal val coreUtilityTraceCondition: CoreUtilityTraceCondition
) {

    /**
     * The type of object that the trace condition is relevant to.
     */
    internal val objectType: UtilityTraceConditionType
        get() = UtilityTraceConditionType.Factory.convertToPublic(coreUtilityTraceCondition.objectType)

    /**
     * Companion object for internal use only.
     */
    public companion object Factory : UtilityTraceConditionFactory()
}
