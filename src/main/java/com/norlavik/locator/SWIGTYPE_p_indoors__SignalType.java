/*
 * Opaque holder of a native address that is never freed here. The no-argument constructor gives 0,
 * and getCPtr returns 0 for null.
 */
package com.norlavik.locator;

public class SWIGTYPE_p_indoors__SignalType {
  public final transient long nativePtr;

  public SWIGTYPE_p_indoors__SignalType(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  public SWIGTYPE_p_indoors__SignalType() {
    nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_indoors__SignalType obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
