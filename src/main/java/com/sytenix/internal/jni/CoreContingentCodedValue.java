/*
 * Contingent value that holds a coded value. The wrapper is adopted from a native handle, and
 * getCodedValue fetches the coded value's handle and wraps it as a CoreCodedValue.
 */
package com.sytenix.internal.jni;

public class CoreContingentCodedValue extends CoreContingentValue {
  private CoreContingentCodedValue() {
    // Private so it can not be instantiated from java. Needed since instances are only created from the native layer.
  }

  /**
   * Handle 0 returns null; because the constructor is private, this factory is the only way to get
   * an instance.
   */
  public static CoreContingentCodedValue createCoreContingentCodedValueFromHandle(long handle) {
    CoreContingentCodedValue javaInstance = null;
    if (handle != 0) {
      javaInstance = new CoreContingentCodedValue();
      if (javaInstance.mHandle != 0) {
        CoreContingentValue.nativeDestroy(javaInstance.mHandle);
      }
      javaInstance.mHandle = handle;
    }
    return javaInstance;
  }

  private static native long nativeGetCodedValue(long handle);

  public CoreCodedValue getCodedValue() {
    long nativeHandle = nativeGetCodedValue(getHandle());
    return CoreCodedValue.createCoreCodedValueFromHandle(nativeHandle);
  }
}
