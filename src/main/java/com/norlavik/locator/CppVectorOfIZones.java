/*
 * Offers size, isEmpty and indexed get over a native vector of zone pointers, each returned as an
 * IZone or as null.
 */
package com.norlavik.locator;

/**
 * Native std::vector of zone pointers; get() wraps an element without owning it.
 */
public class CppVectorOfIZones {
  protected transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public CppVectorOfIZones(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CppVectorOfIZones obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_CppVectorOfIZones(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long size() {
    return indoorslocatorJNI.CppVectorOfIZones_size(swigCPtr, this);
  }

  public boolean isEmpty() {
    return indoorslocatorJNI.CppVectorOfIZones_isEmpty(swigCPtr, this);
  }

  public IZone get(int i) {
    long cPtr = indoorslocatorJNI.CppVectorOfIZones_get(swigCPtr, this, i);
    // Pointer 0 yields null instead of a wrapper, so callers must check the result; any other
    // pointer is wrapped with the ownership flag false.
    return (cPtr == 0) ? null : new IZone(cPtr, false);
  }
}
