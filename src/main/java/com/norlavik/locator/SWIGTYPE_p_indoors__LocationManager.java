/*
 * Holds a native address it never frees. The second constructor argument is ignored, the
 * no-argument form stores 0, and getCPtr returns 0 for null.
 */
package com.norlavik.locator;

public class SWIGTYPE_p_indoors__LocationManager {
  public final transient long nativePtr;

  public SWIGTYPE_p_indoors__LocationManager(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  public SWIGTYPE_p_indoors__LocationManager() {
    nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_indoors__LocationManager obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
