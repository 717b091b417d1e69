/*
 * Raster renderer wrapper that builds its native object from an existing CoreColormap or from a
 * vector of colors, or adopts a handle returned by native code. getColormap reads the renderer's
 * colormap back and wraps it as a new CoreColormap, which is null when the native handle is 0.
 */
package com.sytenix.internal.jni;

public class CoreColormapRenderer extends CoreRasterRenderer {
  private CoreColormapRenderer() {
    // Private so it can not be instantiated from java. Needed since instances are only created from the native layer.
  }

  public CoreColormapRenderer(CoreColormap colormap) {
    long nativeHandle_colormap = (colormap != null) ? (colormap.getHandle()) : 0;
    mHandle = nativeCreateWithColormap(nativeHandle_colormap);
  }

  public CoreColormapRenderer(CoreVector colors) {
    long nativeHandle_colors = (colors != null) ? (colors.getHandle()) : 0;
    mHandle = nativeCreateWithColors(nativeHandle_colors);
  }

  /**
   * Adopts handles returned by native code through the private constructor; handle 0 gives null.
   */
  public static CoreColormapRenderer createCoreColormapRendererFromHandle(long handle) {
    CoreColormapRenderer javaInstance = null;
    if (handle != 0) {
      javaInstance = new CoreColormapRenderer();
      if (javaInstance.mHandle != 0) {
        CoreRasterRenderer.nativeDestroy(javaInstance.mHandle);
      }
      javaInstance.mHandle = handle;
    }
    return javaInstance;
  }

  private static native long nativeCreateWithColormap(long colormap);

  private static native long nativeCreateWithColors(long colors);

  private static native long nativeGetColormap(long handle);

  public CoreColormap getColormap() {
    long nativeHandle = nativeGetColormap(getHandle());
    return CoreColormap.createCoreColormapFromHandle(nativeHandle);
  }
}
