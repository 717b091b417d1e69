/*
 * Wraps a native address without owning it, so nothing here frees memory. The boolean argument is
 * ignored, and getCPtr returns 0 for a null wrapper.
 */
package com.norlavik.locator;

public class SWIGTYPE_p_std__arrayT_double_2_t {
  public final transient long nativePtr;

  public SWIGTYPE_p_std__arrayT_double_2_t(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  public SWIGTYPE_p_std__arrayT_double_2_t() {
    nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__arrayT_double_2_t obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
