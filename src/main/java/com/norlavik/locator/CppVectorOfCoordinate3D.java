/*
 * Wraps a native vector of 3D coordinates that Java code can build and read: the no-argument
 * constructor creates an owned vector, add appends, and size and get read it back.
 */
package com.norlavik.locator;

/**
 * Native std::vector of coordinates, e.g. a route.
 */
public class CppVectorOfCoordinate3D {
  protected transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public CppVectorOfCoordinate3D(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CppVectorOfCoordinate3D obj) {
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
        indoorslocatorJNI.delete_CppVectorOfCoordinate3D(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CppVectorOfCoordinate3D() {
    // Ownership is true, so delete() or finalize() releases the vector created here.
    this(indoorslocatorJNI.new_CppVectorOfCoordinate3D(), true);
  }

  public void add(Coordinate3D x) {
    // Passes both the element's pointer and the element itself; a null x becomes pointer 0 through
    // getCPtr.
    indoorslocatorJNI.CppVectorOfCoordinate3D_add(swigCPtr, this, Coordinate3D.getCPtr(x), x);
  }

  public long size() {
    return indoorslocatorJNI.CppVectorOfCoordinate3D_size(swigCPtr, this);
  }

  public Coordinate3D get(int i) {
    return new Coordinate3D(indoorslocatorJNI.CppVectorOfCoordinate3D_get(swigCPtr, this, i), false);
  }
}
