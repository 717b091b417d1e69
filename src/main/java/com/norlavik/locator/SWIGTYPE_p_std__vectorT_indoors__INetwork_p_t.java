/*
 * Keeps a native address as an opaque value that is never freed here, so it can go back into
 * native calls. The boolean argument is ignored, and getCPtr maps null to 0.
 */
package com.norlavik.locator;

public class SWIGTYPE_p_std__vectorT_indoors__INetwork_p_t {
  public final transient long nativePtr;

  public SWIGTYPE_p_std__vectorT_indoors__INetwork_p_t(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  public SWIGTYPE_p_std__vectorT_indoors__INetwork_p_t() {
    nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__vectorT_indoors__INetwork_p_t obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
