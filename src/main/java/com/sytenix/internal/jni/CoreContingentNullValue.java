/*
 * Contingent value subtype with no accessors of its own, created only by adopting a native handle
 * through the factory, which returns null for handle 0.
 */
package com.sytenix.internal.jni;

public class CoreContingentNullValue extends CoreContingentValue {
  private CoreContingentNullValue() {
    // Private so it can not be instantiated from java. Needed since instances are only created from the native layer.
  }

  public static CoreContingentNullValue createCoreContingentNullValueFromHandle(long handle) {
    CoreContingentNullValue javaInstance = null;
    if (handle != 0) {
      javaInstance = new CoreContingentNullValue();
      if (javaInstance.mHandle != 0) {
        CoreContingentValue.nativeDestroy(javaInstance.mHandle);
      }
      javaInstance.mHandle = handle;
    }
    return javaInstance;
  }
}
