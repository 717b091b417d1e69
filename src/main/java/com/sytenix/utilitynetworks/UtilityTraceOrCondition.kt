/*
 * Combines two conditional expressions with a logical or; built like UtilityTraceAndCondition.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityTraceOrCondition
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A condition that is met when either of its two expressions is met.
 */
public class UtilityTraceOrCondition : UtilityTraceConditionalExpression {
    /**
     * Every other constructor delegates here, so coreUtilityTraceOrCondition is always assigned
     * once, right after the superclass receives the same core object.
     */
    internal constructor(coreUtilityTraceOrCondition: CoreUtilityTraceOrCondition) : super(coreUtilityTraceOrCondition) {
        this.coreUtilityTraceOrCondition = coreUtilityTraceOrCondition
    }

    /**
     * Caches the converted left expression. Null means it has not been read or seeded yet.
     */
    private var _leftExpression: UtilityTraceConditionalExpression? = null

    public val leftExpression: UtilityTraceConditionalExpression
        get() {
            if (_leftExpression == null) {
                // On first read, converts the core left expression through the
                // conditional-expression factory, so later reads return the same public object.
                _leftExpression = UtilityTraceConditionalExpression.Factory.convertToPublic(coreUtilityTraceOrCondition.leftExpression)
            }
            // Throws NullPointerException if the conversion returned null.
            return _leftExpression!!
        }

    private var _rightExpression: UtilityTraceConditionalExpression? = null

    public val rightExpression: UtilityTraceConditionalExpression
        get() {
            if (_rightExpression == null) {
                _rightExpression = UtilityTraceConditionalExpression.Factory.convertToPublic(coreUtilityTraceOrCondition.rightExpression)
            }
            return _rightExpression!!
        }

    /**
     * Declared without an initializer. That compiles because the internal constructor, which every
     * path reaches, assigns it.
     */
    internal val coreUtilityTraceOrCondition: CoreUtilityTraceOrCondition

    /**
     * Builds the core condition from the two expressions' core objects, then keeps the public
     * objects themselves.
     */
    public constructor(
        leftExpression: UtilityTraceConditionalExpression,
        rightExpression: UtilityTraceConditionalExpression
    ) : this(
        CoreUtilityTraceOrCondition(
            leftExpression.coreUtilityTraceConditionalExpression,
            rightExpression.coreUtilityTraceConditionalExpression
        )
    ) {
        // Runs after the delegated constructor and the null field initializers, so seeding here is
        // not overwritten. The getters then return the caller's own instances without converting.
        _leftExpression = leftExpression
        _rightExpression = rightExpression
    }

    /**
     * A public companion factory that wraps a core object through the internal constructor,
     * leaving both caches empty.
     */
    public companion object Factory : WrappingFactory<CoreUtilityTraceOrCondition, UtilityTraceOrCondition>(::UtilityTraceOrCondition)
}
