/*
 * Holds only the pointer to a native beacon vector; getCPtr gives 0 for a null wrapper, and
 * delete() releases the vector only when this wrapper owns it.
 */
package com.norlavik.locator;

/**
 * Native std::vector of beacons.
 */
public class CppVectorOfBeacons {
  protected transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public CppVectorOfBeacons(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CppVectorOfBeacons obj) {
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
        indoorstoolkitJNI.delete_CppVectorOfBeacons(swigCPtr);
      }
      // The pointer is zeroed even when it is not owned, so later calls on this wrapper see 0.
      swigCPtr = 0;
    }
  }
}
