/*
 * Wraps a native vector of building records that can be sized and read by index; each element
 * comes back as a new CacheManager.BuildingInfo wrapper.
 */
package com.norlavik.locator;

/**
 * Native std::vector of building records.
 */
public class CppVectorOfBuildingInfo {
  protected transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public CppVectorOfBuildingInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CppVectorOfBuildingInfo obj) {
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
        indoorslocatorJNI.delete_CppVectorOfBuildingInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long size() {
    return indoorslocatorJNI.CppVectorOfBuildingInfo_size(swigCPtr, this);
  }

  /**
   * The wrapper gets the ownership flag false, and the index i is not checked on the Java side
   * before it reaches indoorslocatorJNI.
   */
  public CacheManager.BuildingInfo get(int i) {
    return new CacheManager.BuildingInfo(indoorslocatorJNI.CppVectorOfBuildingInfo_get(swigCPtr, this, i), false);
  }
}
