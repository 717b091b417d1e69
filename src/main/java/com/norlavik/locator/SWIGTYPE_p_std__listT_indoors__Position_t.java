/*
 * Keeps a native address only so it can be handed back to native calls, and never frees it. The
 * boolean argument is ignored, and getCPtr returns 0 for null.
 */
package com.norlavik.locator;

public class SWIGTYPE_p_std__listT_indoors__Position_t {
  public final transient long nativePtr;

  public SWIGTYPE_p_std__listT_indoors__Position_t(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  public SWIGTYPE_p_std__listT_indoors__Position_t() {
    nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__listT_indoors__Position_t obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
