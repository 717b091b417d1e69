/*
 * Java handle to a native asynchronous result slot for a NetworkStatus. Apart from lifecycle and
 * identity, its only operation is set, which hands a status to the native side.
 */
package com.norlavik.locator;

public class CppAsyncResultOfNetworkStatus {
  protected transient boolean swigCMemOwn;
  public transient long nativePtr;

  public CppAsyncResultOfNetworkStatus(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  public static long getCPtr(CppAsyncResultOfNetworkStatus obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (nativePtr != 0)
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_CppAsyncResultOfNetworkStatus(nativePtr);
      }
      nativePtr = 0;
  }

  public void set(NetworkStatus value) {
    // The enum crosses as its integer code from swigValue(), so a null value throws
    // NullPointerException before the native call.
    indoorslocatorJNI.CppAsyncResultOfNetworkStatus_set(nativePtr, this, value.swigValue());
  }

  @Override
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof CppAsyncResultOfNetworkStatus)
      equal = ((CppAsyncResultOfNetworkStatus)obj).nativePtr == this.nativePtr;
    return equal;
  }

  @Override
  public int hashCode() {
    return (int)nativePtr;
  }

}
