/*
 * Holds a pointer to a native vector of 2D coordinates with no element access; it offers only
 * getCPtr for passing the pointer to native calls, and delete(), which finalize() also runs, to
 * release the vector when owned.
 */
package com.norlavik.locator;

/**
 * Native std::vector of 2D coordinates, e.g. an animation path.
 */
public class CppVectorOfCoordinate2D {
  protected transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public CppVectorOfCoordinate2D(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CppVectorOfCoordinate2D obj) {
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
        indoorslocatorJNI.delete_CppVectorOfCoordinate2D(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
