/*
 * Wraps a native RGB color built either from one packed rgba long or from four separate short
 * channels, and reads back the packed value or each channel through native getters.
 */
package com.sytenix.internal.jni;

public class CoreRGBColor extends CoreColor {
  private CoreRGBColor() {
    super();
  }

  /**
   * Any handle that the base constructor left in mHandle is freed through CoreColor.nativeDestroy
   * before the given handle is adopted; a zero handle gives null.
   */
  public static CoreRGBColor createCoreRGBColorFromHandle(long handle) {
    if(handle != 0) {
      final CoreRGBColor result = new CoreRGBColor();
      if(result.mHandle != 0) {
        CoreColor.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
      return result;
    }
    return null;
  }

  /**
   * Assigns mHandle directly after the implicit super(), so the native object comes from the
   * packed value alone.
   */
  public CoreRGBColor(long rgba) {
    mHandle = nativeCreateFromRGBA(rgba);
  }

  public CoreRGBColor(short red, short green, short blue, short alpha) {
    mHandle = nativeCreateFromValues(red, green, blue, alpha);
  }

  public long getRGBA() {
      return nativeGetRGBA(getHandle());
  }

  public short getRed() {
    return nativeGetRed(getHandle());
  }

  public short getGreen() {
    return nativeGetGreen(getHandle());
  }

  public short getBlue() {
    return nativeGetBlue(getHandle());
  }

  public short getAlpha() {
    return nativeGetAlpha(getHandle());
  }

  private static native long nativeCreateFromValues(short red, short green, short blue, short alpha);
  private static native long nativeCreateFromRGBA(long rgba);
  private static native long nativeGetRGBA(long handle);
  private static native short nativeGetRed(long handle);
  private static native short nativeGetGreen(long handle);
  private static native short nativeGetBlue(long handle);
  private static native short nativeGetAlpha(long handle);
}
