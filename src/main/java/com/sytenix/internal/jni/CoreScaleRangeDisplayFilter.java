/*
 * Wraps a native display filter that limits display to a range of map scales, keeping the native
 * object's handle in the inherited mHandle and forwarding each scale getter and setter to a native
 * call on that handle.
 */
package com.sytenix.internal.jni;

public class CoreScaleRangeDisplayFilter extends CoreDisplayFilter {

  public CoreScaleRangeDisplayFilter(String name, String description, double minScale, double maxScale) {
    // Creates the native filter at once, so the new wrapper already holds a live handle.
    mHandle = nativeCreateWithScaleRange(name, description, minScale, maxScale);
  }

  private CoreScaleRangeDisplayFilter() {
  }

  /**
   * Adopts a native handle made elsewhere; a zero handle yields null rather than an empty wrapper.
   */
  public static CoreScaleRangeDisplayFilter createCoreScaleRangeDisplayFilterFromHandle(long handle) {
    if (handle != 0) {
      CoreScaleRangeDisplayFilter s = new CoreScaleRangeDisplayFilter();
      // Destroys any handle already present before the given one replaces it, so it does not leak.
      if (s.mHandle != 0) {
        nativeDestroy(s.mHandle);
      }
      s.mHandle = handle;
      return s;
    } else {
      return null;
    }
  }

  private native static long nativeCreateWithScaleRange(String name, String description, double minScale, double maxScale);

  private native static double nativeGetMaxScale(long handle);

  private native static double nativeGetMinScale(long handle);

  private native static void nativeSetMaxScale(long handle, double maxScale);

  private native static void nativeSetMinScale(long handle, double minScale);

  public double getMaxScale() {
    return nativeGetMaxScale(getHandle());
  }

  public double getMinScale() {
    return nativeGetMinScale(getHandle());
  }

  public void setMaxScale(double maxScale) {
    nativeSetMaxScale(getHandle(),maxScale);
  }

  public void setMinScale(double minScale) {
    nativeSetMinScale(getHandle(),minScale);
  }
}
