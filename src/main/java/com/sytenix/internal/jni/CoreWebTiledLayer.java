/*
 * Creates and reads a web tiled layer backed by a native layer handle inside the
 * CoreServiceImageTiledLayer hierarchy. Each constructor picks a native factory based on the
 * arguments given: the template URI alone, with sub-domains, with tile info and extent, or with
 * all three. The getters read the sub-domains and the template URI back from the native layer.
 */
package com.sytenix.internal.jni;

public class CoreWebTiledLayer extends CoreServiceImageTiledLayer {

  public static CoreWebTiledLayer createCoreWebTiledLayerFromHandle(long handle)
  {
    if (handle != 0) {
      CoreWebTiledLayer wrapper = new CoreWebTiledLayer();
      if (wrapper.mHandle != 0) {
        CoreLayer.nativeDestroy(wrapper.mHandle);
      }
      wrapper.mHandle = handle;
      return wrapper;
    }
    return null;
  }

  public CoreWebTiledLayer()
  {
  }

  public CoreWebTiledLayer(String templateUri)
  {
    mHandle = nativeCreateWithURI(templateUri);
  }
  private static native long nativeCreateWithURI(String templateUri);

  public CoreWebTiledLayer(String templateUri, CoreVector subDomains)
  {
    // A null wrapper argument is sent to native code as handle 0, and the constructors below map
    // tileInfo and extent the same way.
    mHandle = nativeCreateWithSubDomains(templateUri, (subDomains != null ? subDomains.getHandle() : 0));
  }
  private static native long nativeCreateWithSubDomains(String templateUri, long subDomainsHandle);

  public CoreWebTiledLayer(String templateUri, CoreTileInfo tileInfo, CoreEnvelope extent)
  {
    mHandle = nativeCreateWithTileInfo(templateUri, (tileInfo != null ? tileInfo.getHandle() : 0), (extent != null ? extent.getHandle() : 0));
  }
  private static native long nativeCreateWithTileInfo(String templateUri, long tileInfoHandle, long extentHandle);

  public CoreWebTiledLayer(String templateUri, CoreVector subDomains, CoreTileInfo tileInfo, CoreEnvelope extent)
  {
    mHandle = nativeCreateWithTileInfoAndSubDomains(templateUri, (subDomains != null ? subDomains.getHandle() : 0), (tileInfo != null ? tileInfo.getHandle() : 0), (extent != null ? extent.getHandle() : 0));
  }
  private static native long nativeCreateWithTileInfoAndSubDomains(String templateUri, long subDomainsHandle, long tileInfoHandle, long extentHandle);

  public CoreArray getSubDomains()
  {
    return CoreArray.createFromHandle(nativeGetSubDomains(getHandle()));
  }
  private static native long nativeGetSubDomains(long handle);

  public String getTemplateURI()
  {
    byte[] rv = nativeGetTemplateURI(getHandle());
    // The template URI comes back as UTF-8 bytes, and null stays null.
    return (rv != null ? new String(rv, java.nio.charset.StandardCharsets.UTF_8) : null);
  }
  private static native byte[] nativeGetTemplateURI(long handle);
}
