/*
 * Stores a native address without ownership or a way to free it. The no-argument constructor
 * yields 0, and getCPtr maps null to 0.
 */
package com.norlavik.locator;

public class SWIGTYPE_p_std__chrono__seconds {
  public final transient long nativePtr;

  public SWIGTYPE_p_std__chrono__seconds(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  public SWIGTYPE_p_std__chrono__seconds() {
    nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__chrono__seconds obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
