/*
 * Java proxy for a native pair at swigCPtr. The getters read through JNI, and delete frees the
 * native object only when swigCMemOwn is set, then zeroes the pointer so later calls do nothing.
 */
package com.norlavik.locator;

/**
 * Native std::pair of a floor level and a floor pointer.
 */
public class CppIntIFloorPair {
  protected transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public CppIntIFloorPair(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CppIntIFloorPair obj) {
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
        indoorslocatorJNI.delete_CppIntIFloorPair(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int getFirst() {
    return indoorslocatorJNI.CppIntIFloorPair_first_get(swigCPtr, this);
  }

  public IFloor getSecond() {
    long cPtr = indoorslocatorJNI.CppIntIFloorPair_second_get(swigCPtr, this);
    // A zero pointer gives null, and the IFloor is built without ownership, so deleting it never
    // frees the floor.
    return (cPtr == 0) ? null : new IFloor(cPtr, false);
  }
}
