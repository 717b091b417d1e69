/*
 * An opaque holder for a native address that is passed through to native calls unchanged. Nothing
 * here frees it, because there is no delete or finalize. The boolean argument is ignored, and
 * getCPtr returns 0 for null.
 */
package com.norlavik.locator;

public class SWIGTYPE_p_std__shared_ptrT_indoors__IFutureT_indoors__NetworkStatus_t_t {
  public final transient long nativePtr;

  public SWIGTYPE_p_std__shared_ptrT_indoors__IFutureT_indoors__NetworkStatus_t_t(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  public SWIGTYPE_p_std__shared_ptrT_indoors__IFutureT_indoors__NetworkStatus_t_t() {
    nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__shared_ptrT_indoors__IFutureT_indoors__NetworkStatus_t_t obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
