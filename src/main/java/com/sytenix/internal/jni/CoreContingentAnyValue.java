/*
 * Subtype of CoreContingentValue with no members of its own. It can only be made by adopting a
 * nonzero native handle through the factory, and handle 0 yields null.
 */
package com.sytenix.internal.jni;

public class CoreContingentAnyValue extends CoreContingentValue {
  private CoreContingentAnyValue() {
    // Private so it can not be instantiated from java. Needed since instances are only created from the native layer.
  }

  public static CoreContingentAnyValue createCoreContingentAnyValueFromHandle(long handle) {
    CoreContingentAnyValue javaInstance = null;
    if (handle != 0) {
      javaInstance = new CoreContingentAnyValue();
      if (javaInstance.mHandle != 0) {
        CoreContingentValue.nativeDestroy(javaInstance.mHandle);
      }
      javaInstance.mHandle = handle;
    }
    return javaInstance;
  }
}
