/*
 * Java handle for a native building identifier that can be created empty, from a BigInteger, or as
 * a copy of another BuildingId, through indoorslocatorJNI rather than indoorstoolkitJNI. The
 * static methods return the special no-IPS id and its string form; IndoorsCoordinateUtil compares
 * a building's long id with that BigInteger's longValue. Equality compares native pointers, so two
 * separately built ids with the same value are not equal.
 */
package com.norlavik.locator;

import java.math.BigInteger;

public class BuildingId {
  public transient long nativePtr;
  protected transient boolean swigCMemOwn;

  public BuildingId(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  public static long getCPtr(BuildingId obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public boolean equals(Object obj) {
       boolean equal = false;
       if (obj instanceof BuildingId)
            equal = ((BuildingId)obj).nativePtr == this.nativePtr;
       return equal;
  }

  public int hashCode() {
    return (int)nativePtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn=false;
        indoorslocatorJNI.delete_BuildingId(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public BuildingId() {
    this(indoorslocatorJNI.new_BuildingId__SWIG_0(), true);
  }

  public BuildingId(java.math.BigInteger aId) {
    this(indoorslocatorJNI.new_BuildingId__SWIG_1(aId), true);
  }

  public BuildingId(BuildingId aId) {
    this(indoorslocatorJNI.new_BuildingId__SWIG_2(BuildingId.getCPtr(aId), aId), true);
  }

  public static java.math.BigInteger getNoIPSBuildingId() {
    return indoorslocatorJNI.BuildingId_getNoIPSBuildingId();
  }

  public static String getNoIPSString() {
    return indoorslocatorJNI.BuildingId_getNoIPSString();
  }

}
