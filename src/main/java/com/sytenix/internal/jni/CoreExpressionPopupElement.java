/*
 * Wraps a native popup element built around a popup expression, reusing CorePopupElement's handle
 * and disposal. The expression is read and replaced through native calls on that handle.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native ExpressionPopupElement handle.
 */
public class CoreExpressionPopupElement extends CorePopupElement {
    protected CoreExpressionPopupElement() {
    }

    /**
     * Returns null for 0. Otherwise the new object takes ownership of the handle, and
     * CorePopupElement's destroy later releases it.
     */
    public static CoreExpressionPopupElement createCoreExpressionPopupElementFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreExpressionPopupElement instance = new CoreExpressionPopupElement();
        if (instance.mHandle != 0) {
            CorePopupElement.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreExpressionPopupElement(CorePopupExpression popupExpression) {
        // A null expression is passed as handle 0.
        mHandle = nativeCreate((popupExpression != null ? popupExpression.getHandle() : 0));
    }

    public CorePopupExpression getPopupExpression() {
        return CorePopupExpression.createCorePopupExpressionFromHandle(nativeGetPopupExpression(getHandle()));
    }

    public void setPopupExpression(CorePopupExpression value) {
        nativeSetPopupExpression(getHandle(), (value != null ? value.getHandle() : 0));
    }

    private static native long nativeCreate(long popupExpression);
    private static native long nativeGetPopupExpression(long handle);
    private static native void nativeSetPopupExpression(long handle, long value);
}
