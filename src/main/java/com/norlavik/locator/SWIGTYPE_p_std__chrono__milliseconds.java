/*
 * Opaque, non-owning carrier for a native address with no delete. The boolean argument is ignored,
 * and getCPtr returns 0 when given null.
 */
package com.norlavik.locator;

public class SWIGTYPE_p_std__chrono__milliseconds {
  public final transient long nativePtr;

  public SWIGTYPE_p_std__chrono__milliseconds(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  public SWIGTYPE_p_std__chrono__milliseconds() {
    nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__chrono__milliseconds obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
