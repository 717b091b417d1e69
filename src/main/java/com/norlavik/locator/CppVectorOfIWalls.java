/*
 * Holds only a pointer to a native vector of wall pointers; callers reach it through getCPtr,
 * which yields 0 for null, and through delete(), which finalize() runs again and which releases
 * the vector once when owned.
 */
package com.norlavik.locator;

/**
 * Native std::vector of wall pointers.
 */
public class CppVectorOfIWalls {
  protected transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public CppVectorOfIWalls(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CppVectorOfIWalls obj) {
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
        indoorslocatorJNI.delete_CppVectorOfIWalls(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
