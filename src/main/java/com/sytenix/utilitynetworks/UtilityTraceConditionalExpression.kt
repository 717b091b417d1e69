/*
 * Base of the condition kinds that can be combined with and/or. A core expression comes back as
 * the matching subclass through the condition factory, which switches on the core object type.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceConditionalExpression

/**
 * A condition expression that can be combined with others in a [UtilityTraceAndCondition] or a
 * [UtilityTraceOrCondition].
 */
public sealed class UtilityTraceConditionalExpression(
    internal val coreUtilityTraceConditionalExpression: CoreUtilityTraceConditionalExpression
) : UtilityTraceCondition(coreUtilityTraceConditionalExpression) {

    internal object Factory {
        fun convertToPublic(coreObject: CoreUtilityTraceConditionalExpression?): UtilityTraceConditionalExpression? =
            UtilityTraceCondition.Factory.convertToPublic(coreObject) as UtilityTraceConditionalExpression?
    }
}
