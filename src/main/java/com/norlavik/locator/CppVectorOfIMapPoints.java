/*
 * Gives read access to a native vector of map point pointers: size and isEmpty query the vector,
 * and get wraps one element as an IMapPoint.
 */
package com.norlavik.locator;

/**
 * Native std::vector of map point pointers; get() wraps an element without owning it.
 */
public class CppVectorOfIMapPoints {
  protected transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public CppVectorOfIMapPoints(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CppVectorOfIMapPoints obj) {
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
        indoorslocatorJNI.delete_CppVectorOfIMapPoints(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long size() {
    return indoorslocatorJNI.CppVectorOfIMapPoints_size(swigCPtr, this);
  }

  public boolean isEmpty() {
    return indoorslocatorJNI.CppVectorOfIMapPoints_isEmpty(swigCPtr, this);
  }

  public IMapPoint get(int i) {
    long cPtr = indoorslocatorJNI.CppVectorOfIMapPoints_get(swigCPtr, this, i);
    // A pointer of 0 yields null rather than a wrapper around 0, so callers must check the result;
    // any other pointer is wrapped with the ownership flag false.
    return (cPtr == 0) ? null : new IMapPoint(cPtr, false);
  }
}
