/*
 * Wraps a native scene: each constructor asks native code for a new scene built from nothing, a
 * basemap, a basemap style, an item, a tiling scheme or a portal item URI and keeps its handle,
 * while fromJSON and createCoreSceneFromHandle wrap a handle made elsewhere. Getters turn returned
 * handles or integer codes back into wrapper objects or enum constants, and setBaseSurface passes
 * the surface's handle down.
 */
package com.sytenix.internal.jni;

public class CoreScene extends CoreGeoModel {

  public CoreScene() {
    mHandle = nativeCreate();
  }

  public CoreScene(CoreBasemap basemap) {
    // A null basemap is sent as handle 0 instead of failing in Java.
    mHandle = nativeCreateWithBasemap(basemap == null?0:basemap.getHandle());
  }

  public CoreScene(CoreBasemapStyle basemapstyle) {
    // A null style is not mapped to 0 here, so getValue throws NullPointerException.
    mHandle = nativeCreateWithBasemapStyle(basemapstyle.getValue());
  }

  public CoreScene(CoreItem item) {
    mHandle = nativeCreateWithItem(item == null?0:item.getHandle());
  }

  public CoreScene(CoreSceneViewTilingScheme surfacetilingscheme) {
    mHandle = nativeCreateWithTilingScheme(surfacetilingscheme.getValue());
  }

  public CoreScene(String portalitemuri) {
    mHandle = nativeCreateWithURI(portalitemuri);
  }

  public static CoreScene createCoreSceneFromHandle(long handle) {
    if (handle != 0) {
      // The no-argument constructor already allocates a native scene; it is destroyed here before
      // the given handle is adopted, so it does not leak.
      CoreScene s = new CoreScene();
      if (s.mHandle != 0) {
        nativeDestroy(s.mHandle);
      }
      s.mHandle = handle;
      return s;
    } else {
      return null;
    }
  }

  @Override
  public CoreScene clone() {
    return createCoreSceneFromHandle(nativeClone(getHandle()));
  }

  private native static long nativeClone(long handle);

  public static CoreScene fromJSON(String json) {
    // Returns null when native parsing yields handle 0, because createCoreSceneFromHandle maps 0
    // to null.
    return createCoreSceneFromHandle(nativeFromJSON(json));
  }

  private native static long nativeCreate();

  private native static long nativeCreateWithBasemap(long basemap);

  private native static long nativeCreateWithBasemapStyle(int basemapstyle);

  private native static long nativeCreateWithItem(long item);

  private native static long nativeCreateWithTilingScheme(int surfacetilingscheme);

  private native static long nativeCreateWithURI(String portalitemuri);

  private native static long nativeFromJSON(String json);

  private native static long nativeGetBaseSurface(long handle);

  private native static int nativeGetSceneViewTilingScheme(long handle);

  private native static long nativeGetUnknownJSON(long handle);

  private native static long nativeGetUnsupportedJSON(long handle);

  private native static void nativeSetBaseSurface(long handle, long basesurface);

  /**
   *The base Surface of the Scene.
   */
  public CoreSurface getBaseSurface() {
    return CoreSurface.createCoreSurfaceFromHandle(nativeGetBaseSurface(getHandle()));
  }

  public CoreSceneViewTilingScheme getSceneViewTilingScheme() {
    return CoreSceneViewTilingScheme.fromValue(nativeGetSceneViewTilingScheme(getHandle()));
  }

  /**
   *A dictionary containing any unknown JSON properties loaded with this Scene.
   */
  public CoreDictionary getUnknownJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
  }

  /**
   *The unsupported JSON properties loaded with this Scene.
   */
  public CoreDictionary getUnsupportedJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
  }

  /**
   *Sets the base surface of the scene.
   */
  public void setBaseSurface(CoreSurface basesurface) {
    // A null surface is sent as handle 0.
    nativeSetBaseSurface(getHandle(), basesurface == null?0:basesurface.getHandle());
  }
}
