/*
 * Gives Java access to a fixed set of native HTTP header objects, each fetched by a static getter
 * as a wrapper that does not own its native object. A header's name is read through JNI, and there
 * are two equality paths: equals(Object) compares handles, while equals(IndoorsHttpHeader) asks
 * native code.
 */
package com.norlavik.locator;

public class IndoorsHttpHeader {
  public transient long cPtr;
  protected transient boolean swigCMemOwn;

  public IndoorsHttpHeader(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public static long getCPtr(IndoorsHttpHeader obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  /**
   * Wrappers built by the getters below have swigCMemOwn false, so for them this only clears cPtr;
   * an owning wrapper throws instead, because the native destructor is not public.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      cPtr = 0;
    }
  }

  public static IndoorsHttpHeader getAPI_KEY() {
    long cPtr = indoorslocatorJNI.IndoorsHttpHeader_API_KEY_get();
    // A 0 handle yields null rather than a wrapper around a null pointer; false means the wrapper
    // never frees the native object.
    return (cPtr == 0) ? null : new IndoorsHttpHeader(cPtr, false);
  }

  public static IndoorsHttpHeader getCLIENT_TIME() {
    long cPtr = indoorslocatorJNI.IndoorsHttpHeader_CLIENT_TIME_get();
    return (cPtr == 0) ? null : new IndoorsHttpHeader(cPtr, false);
  }

  public static IndoorsHttpHeader getMOBILE_UID() {
    long cPtr = indoorslocatorJNI.IndoorsHttpHeader_MOBILE_UID_get();
    return (cPtr == 0) ? null : new IndoorsHttpHeader(cPtr, false);
  }

  public static IndoorsHttpHeader getREQUEST_UUID() {
    long cPtr = indoorslocatorJNI.IndoorsHttpHeader_REQUEST_UUID_get();
    return (cPtr == 0) ? null : new IndoorsHttpHeader(cPtr, false);
  }

  public String getName() {
    return indoorslocatorJNI.IndoorsHttpHeader_getName(cPtr, this);
  }

  @Override
  public boolean equals(java.lang.Object obj) {
    return (obj instanceof IndoorsHttpHeader) && (((IndoorsHttpHeader)obj).cPtr == this.cPtr);
  }

  @Override
  public int hashCode() {
    return (int)cPtr;
  }

  public boolean equals(IndoorsHttpHeader other) {
    return indoorslocatorJNI.IndoorsHttpHeader_equals(cPtr, this, IndoorsHttpHeader.getCPtr(other), other);
  }

}
