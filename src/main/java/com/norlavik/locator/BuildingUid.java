/*
 * Wraps a native building identifier behind a raw pointer. Constructors allocate a native object
 * owned by the wrapper, and delete, also reached from finalize, frees it once.
 */
package com.norlavik.locator;

import java.math.BigInteger;

/**
 * Represents a unique identifier for a specific building.
 */
public class BuildingUid {
  protected transient boolean swigCMemOwn;
  public transient long nativePtr;

  public BuildingUid(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  public static long getCPtr(BuildingUid obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Frees the native object only when this wrapper owns it, then clears the pointer in every case,
   * so a second call does nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0)
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_BuildingUid(nativePtr);
      }
      nativePtr = 0;
  }

  public BuildingUid(BigInteger id) {
    this(indoorslocatorJNI.new_BuildingUid__SWIG_0(id), true);
  }

  public BuildingUid(BuildingUid rhs) {
    this(indoorslocatorJNI.new_BuildingUid__SWIG_1(BuildingUid.getCPtr(rhs), rhs), true);
  }

  @Override
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof BuildingUid)
      equal = ((BuildingUid)obj).nativePtr == this.nativePtr;
    return equal;
  }

  @Override
  public int hashCode() {
    // The hash is the pointer's low 32 bits, which keeps it consistent with equals comparing
    // pointers.
    return (int)nativePtr;
  }

}
