/*
 * Wraps a native label expression built either from an expression object or from raw expression
 * text. The handle lives in the inherited mHandle field, and clone asks native code for a separate
 * copy.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native ArcadeLabelExpression handle.
 */
public class CoreArcadeLabelExpression extends CoreLabelExpression {
    protected CoreArcadeLabelExpression() {
    }

    public static CoreArcadeLabelExpression createCoreArcadeLabelExpressionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreArcadeLabelExpression instance = new CoreArcadeLabelExpression();
        instance.mHandle = handle;
        return instance;
    }

    public CoreArcadeLabelExpression(CoreArcadeExpression arcadeExpression) {
        // A null expression object is passed as handle 0.
        mHandle = nativeCreateWithArcadeExpression((arcadeExpression != null ? arcadeExpression.getHandle() : 0));
    }

    public CoreArcadeLabelExpression(String expression) {
        mHandle = nativeCreateWithExpression(expression);
    }

    @Override
    public CoreArcadeLabelExpression clone() {
        // The copy gets its own native handle in a new wrapper; a 0 result yields null.
        return CoreArcadeLabelExpression.createCoreArcadeLabelExpressionFromHandle(nativeClone(getHandle()));
    }

    private static native long nativeCreateWithArcadeExpression(long arcadeExpression);
    private static native long nativeCreateWithExpression(String expression);
    private static native long nativeClone(long handle);
}
