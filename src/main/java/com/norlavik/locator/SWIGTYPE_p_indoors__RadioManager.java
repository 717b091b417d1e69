/*
 * An opaque, non-owning holder of a native address with no delete. The boolean argument is unused,
 * and getCPtr maps a null wrapper to 0.
 */
package com.norlavik.locator;

public class SWIGTYPE_p_indoors__RadioManager {
  public final transient long nativePtr;

  public SWIGTYPE_p_indoors__RadioManager(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  public SWIGTYPE_p_indoors__RadioManager() {
    nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_indoors__RadioManager obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
