/*
 * Carries a native address as a final opaque value without owning it, and has no delete. The
 * boolean argument is unused, the no-argument constructor stores 0, and getCPtr maps null to 0.
 */
package com.norlavik.locator;

public class SWIGTYPE_p_std__shared_ptrT_indoors__proto__Recording_t {
  public final transient long nativePtr;

  public SWIGTYPE_p_std__shared_ptrT_indoors__proto__Recording_t(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  public SWIGTYPE_p_std__shared_ptrT_indoors__proto__Recording_t() {
    nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__shared_ptrT_indoors__proto__Recording_t obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
