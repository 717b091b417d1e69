/*
 * Contingent value that describes a range. The wrapper is adopted from a native handle, and
 * getMinValue and getMaxValue each fetch one bound from native code and wrap it as a CoreElement.
 */
package com.sytenix.internal.jni;

public class CoreContingentRangeValue extends CoreContingentValue {
  private CoreContingentRangeValue() {
    // Private so it can not be instantiated from java. Needed since instances are only created from the native layer.
  }

  /**
   * Handle 0 yields null; otherwise the new wrapper stores the given handle.
   */
  public static CoreContingentRangeValue createCoreContingentRangeValueFromHandle(long handle) {
    CoreContingentRangeValue javaInstance = null;
    if (handle != 0) {
      javaInstance = new CoreContingentRangeValue();
      if (javaInstance.mHandle != 0) {
        CoreContingentValue.nativeDestroy(javaInstance.mHandle);
      }
      javaInstance.mHandle = handle;
    }
    return javaInstance;
  }

  private static native long nativeGetMaxValue(long handle);

  public CoreElement getMaxValue() {
    long nativeHandle = nativeGetMaxValue(getHandle());
    return CoreElement.createCoreElementFromHandle(nativeHandle);
  }

  private static native long nativeGetMinValue(long handle);

  public CoreElement getMinValue() {
    long nativeHandle = nativeGetMinValue(getHandle());
    return CoreElement.createCoreElementFromHandle(nativeHandle);
  }
}
