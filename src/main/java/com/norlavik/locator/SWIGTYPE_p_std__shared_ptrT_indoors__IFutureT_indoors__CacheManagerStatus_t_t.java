/*
 * Holds a native address as an opaque, final value. The wrapper neither owns nor frees what it
 * points at, since it has no delete or finalize. The boolean constructor argument is ignored, the
 * no-argument form gives 0, and getCPtr maps a null wrapper to 0.
 */
package com.norlavik.locator;

public class SWIGTYPE_p_std__shared_ptrT_indoors__IFutureT_indoors__CacheManagerStatus_t_t {
  public final transient long nativePtr;

  public SWIGTYPE_p_std__shared_ptrT_indoors__IFutureT_indoors__CacheManagerStatus_t_t(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  public SWIGTYPE_p_std__shared_ptrT_indoors__IFutureT_indoors__CacheManagerStatus_t_t() {
    nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__shared_ptrT_indoors__IFutureT_indoors__CacheManagerStatus_t_t obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
