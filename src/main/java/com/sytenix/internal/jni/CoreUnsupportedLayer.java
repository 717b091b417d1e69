/*
 * Wraps a native layer handle as a CoreLayer; construction goes only through the static factory,
 * which adopts a nonzero handle and returns null for zero.
 */
package com.sytenix.internal.jni;

/*A layer that is not supported.*/
public class CoreUnsupportedLayer extends CoreLayer {

  private CoreUnsupportedLayer() {
  }

  public static CoreUnsupportedLayer createCoreUnsupportedLayerFromHandle(long handle) {
    CoreUnsupportedLayer instance = null;
    if(handle != 0) {
      instance = new CoreUnsupportedLayer();
      if(instance.mHandle != 0){
        CoreLayer.nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

}
