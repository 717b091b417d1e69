/*
 * Wraps a native float vector that Java code fills but cannot read back through this class: the
 * no-argument constructor creates it owned, and add appends one value per call.
 */
package com.norlavik.locator;

/**
 * Native std::vector of floats, e.g. sensor values.
 */
public class CppVectorOfFloats {
  protected transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public CppVectorOfFloats(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CppVectorOfFloats obj) {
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
        indoorslocatorJNI.delete_CppVectorOfFloats(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CppVectorOfFloats() {
    // Passing true makes this wrapper responsible for releasing the new vector in delete().
    this(indoorslocatorJNI.new_CppVectorOfFloats(), true);
  }

  public void add(float x) {
    indoorslocatorJNI.CppVectorOfFloats_add(swigCPtr, this, x);
  }
}
