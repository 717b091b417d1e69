/*
 * A non-owning, final native address holder with no delete method. The no-argument form stores 0,
 * and getCPtr returns 0 for null.
 */
package com.norlavik.locator;

public class SWIGTYPE_p_indoors__StateImpl {
  public final transient long nativePtr;

  public SWIGTYPE_p_indoors__StateImpl(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  public SWIGTYPE_p_indoors__StateImpl() {
    nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_indoors__StateImpl obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
