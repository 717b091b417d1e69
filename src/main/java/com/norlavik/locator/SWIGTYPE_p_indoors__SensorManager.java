/*
 * Stores a native address without ownership so it can be passed back to native calls. The boolean
 * argument is ignored, and getCPtr gives 0 for null.
 */
package com.norlavik.locator;

public class SWIGTYPE_p_indoors__SensorManager {
  public final transient long nativePtr;

  public SWIGTYPE_p_indoors__SensorManager(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  public SWIGTYPE_p_indoors__SensorManager() {
    nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_indoors__SensorManager obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
