/*
 * Wraps a native coded-value domain handle as a CoreDomain subtype. Instances come only from
 * createCoreCodedValueDomainFromHandle, and getCodedValues asks native code for the values and
 * wraps the result through CoreArray.createFromHandle.
 */
package com.sytenix.internal.jni;

public class CoreCodedValueDomain extends CoreDomain {
  private CoreCodedValueDomain() {
    // Private so it can not be instantiated from java. Needed since instances are only created from the native layer.
  }

  /**
   * Returns null for a zero handle; otherwise the new wrapper stores the given handle.
   */
  public static CoreCodedValueDomain createCoreCodedValueDomainFromHandle(long handle) {
    CoreCodedValueDomain javaInstance = null;
    if (handle != 0) {
      javaInstance = new CoreCodedValueDomain();
      if (javaInstance.mHandle != 0) {
        CoreDomain.nativeDestroy(javaInstance.mHandle);
      }
      javaInstance.mHandle = handle;
    }
    return javaInstance;
  }

  private static native long nativeGetCodedValues(long handle);

  public CoreArray getCodedValues() {
    long nativeHandle = nativeGetCodedValues(getHandle());
    return CoreArray.createFromHandle(nativeHandle);
  }
}
