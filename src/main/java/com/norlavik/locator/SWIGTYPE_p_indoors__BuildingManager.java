/*
 * Holds an opaque native address without owning it and has no delete. The boolean constructor
 * argument is ignored, and getCPtr turns null into 0.
 */
package com.norlavik.locator;

public class SWIGTYPE_p_indoors__BuildingManager {
  public final transient long nativePtr;

  public SWIGTYPE_p_indoors__BuildingManager(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  public SWIGTYPE_p_indoors__BuildingManager() {
    nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_indoors__BuildingManager obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
