/*
 * Wraps a native layer handle of unknown type as a CoreLayer; the private constructor leaves the
 * static factory as the only way in, and a zero handle gives null.
 */
package com.sytenix.internal.jni;

/*A layer of unknown type.*/
public class CoreUnknownLayer extends CoreLayer {

  private CoreUnknownLayer() {
  }

  public static CoreUnknownLayer createCoreUnknownLayerFromHandle(long handle) {
    CoreUnknownLayer instance = null;
    if(handle != 0) {
      instance = new CoreUnknownLayer();
      if(instance.mHandle != 0){
        CoreLayer.nativeDestroy(instance.mHandle);
      }
      instance.mHandle = handle;
    }
    return instance;
  }

}
