/*
 * Turns a core trace condition into the matching public wrapper by reading its objectType and
 * casting the core object to the concrete core class for that type. The cast object goes to that
 * subclass's own Factory, and the result is returned typed as the base UtilityTraceCondition.
 * UtilityTraceCondition's companion extends this class, so conversions through it take this route.
 * Null input and unlisted types both return null.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityCategoryComparison
import com.sytenix.internal.jni.CoreUtilityNetworkAttributeComparison
import com.sytenix.internal.jni.CoreUtilityTraceAndCondition
import com.sytenix.internal.jni.CoreUtilityTraceCondition
import com.sytenix.internal.jni.CoreUtilityTraceConditionType
import com.sytenix.internal.jni.CoreUtilityTraceOrCondition
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Factory responsible for converting a [CoreUtilityTraceCondition] to a
 * [UtilityTraceCondition] based on its [CoreUtilityTraceCondition.getObjectType].
 */
public open class UtilityTraceConditionFactory :
    ArcGISFactory<CoreUtilityTraceCondition, UtilityTraceCondition>() {

    /**
     * Example: a core object whose objectType is UTILITYTRACEANDCONDITION is cast to
     * CoreUtilityTraceAndCondition and wrapped by UtilityTraceAndCondition.Factory.
     */
    override fun convertToPublic(coreObject: CoreUtilityTraceCondition?): UtilityTraceCondition? {
        var type: UtilityTraceCondition? = null
        if (coreObject != null) {
            // Each cast relies on objectType matching the core object's real class; a mismatch
            // throws ClassCastException.
            when (coreObject.objectType) {
                // The !! throws NullPointerException if a subclass factory returns null for this
                // non-null input.
                CoreUtilityTraceConditionType.UTILITYCATEGORYCOMPARISON ->
                    type = UtilityCategoryComparison.Factory.convertToPublic(coreObject as CoreUtilityCategoryComparison)!!
                CoreUtilityTraceConditionType.UTILITYNETWORKATTRIBUTECOMPARISON ->
                    type = UtilityNetworkAttributeComparison.Factory.convertToPublic(
                        coreObject as CoreUtilityNetworkAttributeComparison
                    )!!
                CoreUtilityTraceConditionType.UTILITYTRACEANDCONDITION ->
                    type = UtilityTraceAndCondition.Factory.convertToPublic(coreObject as CoreUtilityTraceAndCondition)!!
                CoreUtilityTraceConditionType.UTILITYTRACEORCONDITION ->
                    type = UtilityTraceOrCondition.Factory.convertToPublic(coreObject as CoreUtilityTraceOrCondition)!!
                else -> {}
            }
        }
        
        // Still null when the input was null or its type had no branch above.
        return type
    }
}
