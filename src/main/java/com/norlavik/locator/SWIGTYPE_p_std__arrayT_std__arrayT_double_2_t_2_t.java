/*
 * Holds a native address as a final opaque value that this class never frees. The boolean
 * constructor argument is unused, the no-argument constructor stores 0, and getCPtr maps null to
 * 0.
 */
package com.norlavik.locator;

public class SWIGTYPE_p_std__arrayT_std__arrayT_double_2_t_2_t {
  public final transient long nativePtr;

  public SWIGTYPE_p_std__arrayT_std__arrayT_double_2_t_2_t(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  public SWIGTYPE_p_std__arrayT_std__arrayT_double_2_t_2_t() {
    nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__arrayT_std__arrayT_double_2_t_2_t obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
