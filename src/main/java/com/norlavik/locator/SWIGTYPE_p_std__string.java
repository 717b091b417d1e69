/*
 * Non-owning holder of a native address with no delete. The boolean argument is ignored, and
 * getCPtr returns 0 for null.
 */
package com.norlavik.locator;

public class SWIGTYPE_p_std__string {
  public final transient long nativePtr;

  public SWIGTYPE_p_std__string(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  public SWIGTYPE_p_std__string() {
    nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__string obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
