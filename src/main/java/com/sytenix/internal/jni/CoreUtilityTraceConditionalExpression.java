/*
 * Abstract subtype of CoreUtilityTraceCondition; CoreUtilityTraceOrCondition takes both operands
 * as this type.
 */
package com.sytenix.internal.jni;

public abstract class CoreUtilityTraceConditionalExpression extends CoreUtilityTraceCondition {

}
