/*
 * Holds a native address without ownership, and nothing in the class frees the memory it points
 * to. The boolean constructor argument is ignored, the no-argument constructor stores 0, and
 * getCPtr returns 0 for null.
 */
package com.norlavik.locator;

public class SWIGTYPE_p_std__vectorT_std__pairT_std__string_std__string_t_t {
  public final transient long nativePtr;

  public SWIGTYPE_p_std__vectorT_std__pairT_std__string_std__string_t_t(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  public SWIGTYPE_p_std__vectorT_std__pairT_std__string_std__string_t_t() {
    nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__vectorT_std__pairT_std__string_std__string_t_t obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
