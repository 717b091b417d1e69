/*
 * Gives read access to a native vector of tile set pointers through size, isEmpty and get;
 * delete() releases the vector itself only when swigCMemOwn is set.
 */
package com.norlavik.locator;

/**
 * Native std::vector of tile set pointers; get() wraps an element without owning it.
 */
public class CppVectorOfITiles {
  protected transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public CppVectorOfITiles(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CppVectorOfITiles obj) {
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
        indoorslocatorJNI.delete_CppVectorOfITiles(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long size() {
    return indoorslocatorJNI.CppVectorOfITiles_size(swigCPtr, this);
  }

  public boolean isEmpty() {
    return indoorslocatorJNI.CppVectorOfITiles_isEmpty(swigCPtr, this);
  }

  public ITiles get(int i) {
    long cPtr = indoorslocatorJNI.CppVectorOfITiles_get(swigCPtr, this, i);
    // Pointer 0 maps to null, so the result needs a null check; any other pointer is wrapped as
    // ITiles with the ownership flag false.
    return (cPtr == 0) ? null : new ITiles(cPtr, false);
  }
}
