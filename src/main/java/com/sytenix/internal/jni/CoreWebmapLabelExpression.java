/*
 * Creates native web map label expressions, either empty or from an expression string, as
 * CoreLabelExpression subclasses. createCoreWebmapLabelExpressionFromHandle adopts an existing
 * nonzero handle and returns null for zero.
 */
package com.sytenix.internal.jni;

public class CoreWebmapLabelExpression extends CoreLabelExpression {

  public static CoreWebmapLabelExpression createCoreWebmapLabelExpressionFromHandle(long handle)
  {
    if (handle != 0) {
      CoreWebmapLabelExpression wrapper = new CoreWebmapLabelExpression();
      if (wrapper.mHandle != 0) {
        CoreLabelExpression.nativeDestroy(wrapper.mHandle);
      }
      wrapper.mHandle = handle;
      return wrapper;
    }
    return null;
  }

  public CoreWebmapLabelExpression()
  {
    mHandle = nativeCreate();
  }
  private static native long nativeCreate();

  public CoreWebmapLabelExpression(String expression)
  {
    mHandle = nativeCreateWithExpression(expression);
  }
  private static native long nativeCreateWithExpression(String expression);
}
