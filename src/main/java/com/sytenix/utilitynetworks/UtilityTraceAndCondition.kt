package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceAndCondition
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A utility trace and condition instructs a Utility trace to apply an AND Boolean operator between two conditions.
 * For example, this trace condition allows a trace to be configured to stop at all the valves that are open and
 * owned by a particular utility company.
 */
@Suppress("unused")
public class UtilityTraceAndCondition : UtilityTraceConditionalExpression {

    /**
     * Used by the factory to wrap an existing core object. Both expression fields start null and
     * are converted lazily on first read.
     */
    internal constructor(coreUtilityTraceAndCondition: CoreUtilityTraceAndCondition) : super(coreUtilityTraceAndCondition) {
        this.coreUtilityTraceAndCondition = coreUtilityTraceAndCondition
    }

    private var _leftExpression: UtilityTraceConditionalExpression? = null
    /**
     * The expression on the left side of the AND operation.
     */
    public val leftExpression: UtilityTraceConditionalExpression
        get() {
            // The left expression is converted once on first read, and the same instance is
            // returned afterwards.
            if (_leftExpression == null) {
                _leftExpression = UtilityTraceConditionalExpression.Factory.convertToPublic(coreUtilityTraceAndCondition.leftExpression)
            }

            return _leftExpression!!
        }

    private var _rightExpression: UtilityTraceConditionalExpression? = null
    /**
     * The expression on the right side of the AND operation.
     */
    public val rightExpression: UtilityTraceConditionalExpression
        get() {
            if (_rightExpression == null) {
                _rightExpression = UtilityTraceConditionalExpression.Factory.convertToPublic(coreUtilityTraceAndCondition.rightExpression)
            }

            return _rightExpression!!
        }

    /**
     * Assigned only in the internal constructor. The public constructor delegates to it, so the
     * field is always set.
     */
    internal val coreUtilityTraceAndCondition: CoreUtilityTraceAndCondition

    /**
     * Creates an AND condition with the given [leftExpression] to be evaluated with the [rightExpression].
     */
    public constructor(
        leftExpression: UtilityTraceConditionalExpression,
        rightExpression: UtilityTraceConditionalExpression
    ) : this(
        CoreUtilityTraceAndCondition(
            leftExpression.coreUtilityTraceConditionalExpression,
            rightExpression.coreUtilityTraceConditionalExpression
        )
    ) {
        // This runs after the delegated constructor has built the core object. Storing the
        // caller's objects makes the getters return those exact instances instead of fresh
        // wrappers.
        _leftExpression = leftExpression
        _rightExpression = rightExpression
    }

    /**
     * Companion object for internal use only.
     */
    public companion object Factory : WrappingFactory<CoreUtilityTraceAndCondition, UtilityTraceAndCondition>(::UtilityTraceAndCondition)
}
