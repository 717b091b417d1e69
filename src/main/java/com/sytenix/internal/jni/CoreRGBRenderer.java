/*
 * Wraps a native RGB raster renderer that draws chosen bands of a raster using weights, stretch
 * parameters and optional gamma stretch, and can pansharpen with a panchromatic raster. Two
 * constructors build the native object from these inputs and pass handle 0 for any null object
 * argument. The getters wrap band indexes, weights, pansharpen type and panchromatic raster back
 * into Java objects.
 */
package com.sytenix.internal.jni;

public class CoreRGBRenderer extends CoreBaseStretchRenderer {
  private CoreRGBRenderer() {
    super();
  }

  /**
   * Frees any handle the superclass constructor set, through CoreRasterRenderer.nativeDestroy, and
   * then adopts the given nonzero handle; a zero handle returns null.
   */
  public static CoreRGBRenderer createCoreRGBRendererFromHandle(long handle) {
    if(handle != 0) {
      final CoreRGBRenderer result = new CoreRGBRenderer();
      if(result.mHandle != 0) {
        CoreRasterRenderer.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
      return result;
    }
    return null;
  }

  public CoreArray getBandIndexes() {
    return CoreArray.createFromHandle(nativeGetBandIndexes(getHandle()));
  }

  public CoreArray getWeights() {
    return CoreArray.createFromHandle(nativeGetWeights(getHandle()));
  }

  public CorePansharpenType getPansharpenType() {
    return CorePansharpenType.fromValue(nativeGetPansharpenType(getHandle()));
  }

  public CoreRaster getPanchromaticRaster() {
    return CoreRaster.createFromHandle(nativeGetPanchromaticRaster(getHandle()));
  }

  /**
   * Builds a renderer without pansharpening; bandIndexes and weights go in as vectors but come
   * back from the getters as CoreArray.
   */
  public CoreRGBRenderer(CoreStretchParameters stretchParameters, CoreVector bandIndexes, CoreVector weights, boolean isGammaStretchEnabled) {
    super();
    mHandle = nativeCreateWithStretchParameters(stretchParameters != null ? stretchParameters.getHandle() : 0, bandIndexes != null ? bandIndexes.getHandle() : 0, weights != null ? weights.getHandle() : 0, isGammaStretchEnabled);
  }

  /**
   * pansharpenType is sent as its int value, so it must not be null, whereas a null
   * panchromaticRaster or pansharpenWeights becomes handle 0.
   */
  public CoreRGBRenderer(CoreStretchParameters stretchParameters, CoreVector bandIndexes, CoreVector weights, boolean isGammaStretchEnabled, CorePansharpenType pansharpenType, CoreRaster panchromaticRaster, CoreVector pansharpenWeights) {
    super();
    mHandle = nativeCreateWithStretchParametersAndPansharpenType(stretchParameters != null ? stretchParameters.getHandle() : 0, bandIndexes != null ? bandIndexes.getHandle() : 0, weights != null ? weights.getHandle() : 0, isGammaStretchEnabled, pansharpenType.getValue(), panchromaticRaster != null ? panchromaticRaster.getHandle() : 0, pansharpenWeights != null ? pansharpenWeights.getHandle() : 0);
  }

  private static native long nativeCreateWithStretchParameters(long stretchParameters, long bandIndexes, long weights, boolean isGammaStretchEnabled);
  private static native long nativeGetBandIndexes(long handle);
  private static native long nativeGetWeights(long handle);
  private static native long nativeCreateWithStretchParametersAndPansharpenType(long stretchParameters, long bandIndexes, long weights, boolean isGammaStretchEnabled, int pansharpenType, long panchromaticRaster, long pansharpenWeights);
  private static native int nativeGetPansharpenType(long handle);
  private static native long nativeGetPanchromaticRaster(long handle);
}
