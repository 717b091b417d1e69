/*
 * Gives read-only access to the minimum and maximum of a native range domain, each wrapped as a
 * CoreElement from a native handle, with a factory that adopts a nonzero handle and returns null
 * for zero.
 */
package com.sytenix.internal.jni;

public class CoreRangeDomain extends CoreDomain {
  private CoreRangeDomain() {
    super();
  }

  public static CoreRangeDomain createCoreRangeDomainFromHandle(long handle) {
    if(handle != 0) {
      final CoreRangeDomain result = new CoreRangeDomain();
      if(result.mHandle != 0) {
        CoreDomain.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
      return result;
    }
    return null;
  }

  public CoreElement getMaxValue() {
    return CoreElement.createCoreElementFromHandle(nativeGetMaxValue(getHandle()));
  }

  public CoreElement getMinValue() {
    return CoreElement.createCoreElementFromHandle(nativeGetMinValue(getHandle()));
  }

  private static native long nativeGetMaxValue(long handle);
  private static native long nativeGetMinValue(long handle);
}
