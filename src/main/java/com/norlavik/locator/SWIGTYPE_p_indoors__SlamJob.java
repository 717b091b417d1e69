/*
 * Keeps a native address as an immutable opaque value without freeing it. The boolean argument is
 * ignored, and getCPtr maps null to 0.
 */
package com.norlavik.locator;

public class SWIGTYPE_p_indoors__SlamJob {
  public final transient long nativePtr;

  public SWIGTYPE_p_indoors__SlamJob(long cPtr, boolean futureUse) {
    nativePtr = cPtr;
  }

  public SWIGTYPE_p_indoors__SlamJob() {
    nativePtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_indoors__SlamJob obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }
}
