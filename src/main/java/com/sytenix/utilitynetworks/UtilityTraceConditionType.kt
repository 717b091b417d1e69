/*
 * The kinds of trace condition, one object per core constant; read through
 * UtilityTraceCondition.objectType.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceConditionType

/**
 * Internal, so not visible to callers. Each object carries its core constant, so a type converts
 * back to the core by reading coreUtilityTraceConditionType.
 */
internal sealed class UtilityTraceConditionType(internal val coreUtilityTraceConditionType: CoreUtilityTraceConditionType) {
    /**
     * One singleton object per core constant, so values compare by identity.
     */
    object UtilityCategoryComparison : UtilityTraceConditionType(CoreUtilityTraceConditionType.UTILITYCATEGORYCOMPARISON)
    object UtilityNetworkAttributeComparison : UtilityTraceConditionType(CoreUtilityTraceConditionType.UTILITYNETWORKATTRIBUTECOMPARISON)
    object UtilityTraceAndCondition : UtilityTraceConditionType(CoreUtilityTraceConditionType.UTILITYTRACEANDCONDITION)
    object UtilityTraceOrCondition : UtilityTraceConditionType(CoreUtilityTraceConditionType.UTILITYTRACEORCONDITION)

    /**
     * Factory is the reverse of that field: a core constant goes in and the matching public object
     * comes out.
     */
    object Factory {
        /**
         * Maps each of the four listed core constants to its object. Any other constant reaches
         * the else branch and throws IllegalArgumentException.
         */
        fun convertToPublic(coreUtilityTraceConditionType: CoreUtilityTraceConditionType): UtilityTraceConditionType {
            return when (coreUtilityTraceConditionType) {
                CoreUtilityTraceConditionType.UTILITYCATEGORYCOMPARISON -> UtilityCategoryComparison
                CoreUtilityTraceConditionType.UTILITYNETWORKATTRIBUTECOMPARISON -> UtilityNetworkAttributeComparison
                CoreUtilityTraceConditionType.UTILITYTRACEANDCONDITION -> UtilityTraceAndCondition
                CoreUtilityTraceConditionType.UTILITYTRACEORCONDITION -> UtilityTraceOrCondition
                else -> throw IllegalArgumentException("Could not convert internal CoreUtilityTraceConditionType enum value to public type.")
            }
        }
    }
}
