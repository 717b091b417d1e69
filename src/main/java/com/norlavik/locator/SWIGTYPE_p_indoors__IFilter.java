/*
 * Carries a native address as an opaque value with no ownership or freeing. The no-argument
 * constructor yields 0, and getCPtr maps null to 0.
 */
package com.norlavik.locator;

public class SWIGTYPE_p_indoors__IFilter {
  public final transient long nativePtr;

  public SWIGTYPE_p_indoors__IFilter(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  public SWIGTYPE_p_indoors__IFilter() {
    nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_indoors__IFilter obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
