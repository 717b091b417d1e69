/*
 * Builds a native OR of two conditional expressions and reads its operands back as new Java
 * wrappers; only the operands' handles are passed, and no Java reference to them is kept.
 */
package com.sytenix.internal.jni;

public class CoreUtilityTraceOrCondition extends CoreUtilityTraceConditionalExpression {
    protected CoreUtilityTraceOrCondition() {
    }

    /**
     * Returns null for handle 0; a nonzero handle is stored in the inherited mHandle field.
     */
    public static CoreUtilityTraceOrCondition createCoreUtilityTraceOrConditionFromHandle(long handle) {
        CoreUtilityTraceOrCondition instance = null;
        if (handle != 0) {
            instance = new CoreUtilityTraceOrCondition();
            instance.mHandle = handle;
        }
        return instance;
    }

    /**
     * A null operand is sent as handle 0; the operand wrappers are only read for their handles, so
     * they stay with the caller.
     */
    public CoreUtilityTraceOrCondition(CoreUtilityTraceConditionalExpression leftExpression, CoreUtilityTraceConditionalExpression rightExpression) {
        mHandle = nativeCreateWithLeftExpressionRightExpression((leftExpression != null ? leftExpression.getHandle() : 0), (rightExpression != null ? rightExpression.getHandle() : 0));
    }

    /**
     * Each call wraps the native left operand through CoreUtilityTraceCondition.createFromHandle
     * and casts it; a result of another condition type would throw ClassCastException.
     */
    public CoreUtilityTraceConditionalExpression getLeftExpression() {
        return (CoreUtilityTraceConditionalExpression) CoreUtilityTraceCondition.createFromHandle(nativeGetLeftExpression(getHandle()));
    }

    public CoreUtilityTraceConditionalExpression getRightExpression() {
        return (CoreUtilityTraceConditionalExpression) CoreUtilityTraceCondition.createFromHandle(nativeGetRightExpression(getHandle()));
    }

    private static native long nativeCreateWithLeftExpressionRightExpression(long leftExpression, long rightExpression);
    private static native long nativeGetLeftExpression(long handle);
    private static native long nativeGetRightExpression(long handle);
}
