/*
 * Reads a native vector of (level, floor) pairs: size and isEmpty query it, and get wraps the pair
 * at an index as a CppIntIFloorPair.
 */
package com.norlavik.locator;

/**
 * Native std::vector of (level, floor) pairs.
 */
public class CppVectorOfIntIFloorPairs {
  protected transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public CppVectorOfIntIFloorPairs(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CppVectorOfIntIFloorPairs obj) {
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
        indoorslocatorJNI.delete_CppVectorOfIntIFloorPairs(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long size() {
    return indoorslocatorJNI.CppVectorOfIntIFloorPairs_size(swigCPtr, this);
  }

  public boolean isEmpty() {
    return indoorslocatorJNI.CppVectorOfIntIFloorPairs_isEmpty(swigCPtr, this);
  }

  public CppIntIFloorPair get(int i) {
    // Unlike the pointer vectors, get makes no null check here: whatever pointer comes back is
    // always wrapped, with the ownership flag false.
    return new CppIntIFloorPair(indoorslocatorJNI.CppVectorOfIntIFloorPairs_get(swigCPtr, this, i), false);
  }
}
