/*
 * Holds a pointer to a native vector of locator strategy pointers with no element methods; it is
 * reached through getCPtr, where null gives 0, and released by delete() when owned.
 */
package com.norlavik.locator;

/**
 * Native std::vector of locator strategy pointers.
 */
public class CppVectorOfILocatorStrategyPtrs {
  protected transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public CppVectorOfILocatorStrategyPtrs(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CppVectorOfILocatorStrategyPtrs obj) {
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
        indoorslocatorJNI.delete_CppVectorOfILocatorStrategyPtrs(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
